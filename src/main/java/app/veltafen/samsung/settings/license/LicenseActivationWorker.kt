/*
 * Runs as a WorkManager job that activates the Knox license held by the configuration service. It
 * waits for the device admin status to be settled and fails with an error message if admin was
 * denied. If Knox is already active, it succeeds without activating again. Otherwise it starts
 * activation, waits for a result and turns an ERROR status into a failure that carries the
 * service's error text.
 */
package app.veltafen.samsung.settings.license

import android.content.Context
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.Constants
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import kotlinx.coroutines.coroutineScope

class LicenseActivationWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        val service = (applicationContext as Application).di.configurationService

        // SystemClock.sleep blocks the worker's thread rather than suspending, and rechecks the
        // status every 500 ms.
        while (service.deviceAdminStatus == DeviceAdminStatus.UNKNOWN) {
            SystemClock.sleep(500)
        }

        if (service.deviceAdminStatus == DeviceAdminStatus.DENIED) {
            return@coroutineScope ListenableWorker.Result.failure(Data.Builder().putString(Constants.ERROR_KEY, "Device admin permission denied!").build())
        }

        // Runs before the ACTIVE check, so the stored error is cleared even when activation is
        // skipped.
        service.resetKnoxError()

        if (service.knoxStatus == KnoxActivationStatus.ACTIVE) return@coroutineScope ListenableWorker.Result.success()

        KnoxEnterpriseLicenseManager.getInstance(applicationContext).activateLicense(service.knoxLicense)

        // Activation finishes asynchronously; poll until the status is known
        while (service.knoxStatus == KnoxActivationStatus.UNKNOWN) {
            SystemClock.sleep(500)
        }

        // The failure output carries the service's knoxError under ERROR_KEY, next to the
        // admin-denied message above.
        if (service.knoxStatus == KnoxActivationStatus.ERROR) {
            return@coroutineScope ListenableWorker.Result.failure(Data.Builder().putString(Constants.ERROR_KEY, service.knoxError).build())
        }

        return@coroutineScope ListenableWorker.Result.success()
    }
}
