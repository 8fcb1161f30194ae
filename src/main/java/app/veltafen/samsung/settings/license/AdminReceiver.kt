/*
 * Records the system's device admin callbacks for this receiver: enabling stores GRANTED and
 * disabling stores DENIED in the configuration service, which is reached through the Application's
 * di container, where the activation work reads it.
 */
package app.veltafen.samsung.settings.license

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent

import app.veltafen.samsung.settings.Application

/**
 * Receives the system's answer to the device admin request. LicenseActivationWorker waits on the
 * status stored here.
 */
class AdminReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        (context.applicationContext as Application).di.configurationService.deviceAdminStatus = DeviceAdminStatus.GRANTED
    }

    override fun onDisabled(context: Context, intent: Intent) {
        (context.applicationContext as Application).di.configurationService.deviceAdminStatus = DeviceAdminStatus.DENIED
    }
}
