/*
 * Handles the Knox license status broadcast and records its outcome. An error code of 0 sets the
 * stored status to ACTIVE and sends info feedback. Any other code is turned into a localized
 * message, which is stored as knoxError before the status becomes ERROR, and error feedback is
 * sent. A null intent or a null action shows a toast and stops. Other actions are ignored.
 */
package app.veltafen.samsung.settings.license

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import app.veltafen.companionapp.feedback.State
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.R

class KnoxLicenseReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "KnoxLicenseReceiver"

        /**
         * Used when the broadcast has no error-code extra. Since -1 is neither 0 nor a listed
         * code, such a broadcast takes the else branch of getKPEErrorMessage.
         */
        const val DEFAULT_ERROR_CODE = -1
    }

    private fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The cast needs the application context to be this app's Application class. The services
        // are looked up before the intent is checked, and each read of di.feedbackService builds a
        // new feedback service.
        val application = context.applicationContext as Application
        val di = application.di
        val configurationService = di.configurationService
        val feedbackService = di.feedbackService


        if (intent == null) {
            showToast(context, context.getResources().getString(R.string.no_intent))
            return
        }
        val action = intent.action
        if (action == null) {
            showToast(context, context.getResources().getString(R.string.no_intent_action))
            return
        }
        if ("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS" == action) {
            val errorCode =
                intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", DEFAULT_ERROR_CODE)
            // Only 0 counts as success. The branch does not clear a previously stored knoxError;
            // ConfigurationService.resetKnoxError does that.
            if (errorCode == 0) {
                configurationService.knoxStatus = KnoxActivationStatus.ACTIVE
                feedbackService.reportInfoState(State.KNOX_LICENSE, "License activated")

                val msg: String = context.getString(R.string.kpe_activated_successfully)
                Log.d(TAG, msg)
            } else {
                val msg = getKPEErrorMessage(context, intent, errorCode)
                // The error is stored before the status, which ends LicenseActivationWorker's wait.
                configurationService.knoxError = msg
                configurationService.knoxStatus = KnoxActivationStatus.ERROR

                feedbackService.reportErrorState(State.KNOX_LICENSE, "License activation error", msg)
                Log.e(TAG, msg)
            }
        }
    }

    /**
     * Known codes map straight to their string resources. Any other code falls to the else branch
     * and builds the message from the generic unknown-code text, the code and the status extra.
     * For example, code 999 with no status extra gives "<text>: 999, null".
     */
    private fun getKPEErrorMessage(context: Context, intent: Intent, errorCode: Int): String =
        when (errorCode) {
            101 -> context.getResources().getString(R.string.err_kpe_null_params)
            201 -> context.getResources().getString(R.string.err_kpe_licence_invalid_license)
            203 -> context.getResources().getString(R.string.err_kpe_licence_terminated)
            204 -> context.getResources().getString(R.string.err_kpe_invalid_package_name)
            205 -> context.getResources().getString(R.string.err_kpe_not_current_date)
            301 -> context.getResources().getString(R.string.err_kpe_internal)
            401 -> context.getResources().getString(R.string.err_kpe_internal_server)
            601 -> context.getResources().getString(R.string.err_kpe_user_disagrees_license_agreement)
            700 -> context.getResources().getString(R.string.err_kpe_license_deactivated)
            701 -> context.getResources().getString(R.string.err_kpe_license_expired)
            702 -> context.getResources().getString(R.string.err_kpe_license_quantity_exhausted)
            703 -> context.getResources().getString(R.string.err_kpe_license_activation_not_found)
            704 -> context.getResources().getString(R.string.err_kpe_license_quantity_exhausted_on_auto_release)
            102 -> context.getResources().getString(R.string.err_kpe_unknown)
            501 -> context.getResources().getString(R.string.err_kpe_network_disconnected)
            502 -> context.getResources().getString(R.string.err_kpe_network_general)
            else -> {
                // getStringExtra returns null when the extra is absent, and string concatenation
                // writes that null as "null".
                val status = intent.getStringExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS")
                context.getResources()
                    .getString(R.string.err_kpe_code_unknown) + ": " + errorCode + ", " + status
            }
        }
}
