/*
 * Copies the values that the device management gives this app into ConfigurationService and
 * reports when the required ones are absent. The Knox license is the only required key. The serial
 * number, IMEI and model are copied only when present. Absent optional keys leave their stored
 * values unchanged and are not reported.
 */
package app.veltafen.samsung.settings.configuration

import android.content.Context
import android.content.RestrictionsManager

import app.veltafen.companionapp.feedback.FeedbackService
import app.veltafen.companionapp.feedback.State

internal class ManagedConfigurationService(
    private val context: Context,
    private val configurationService: ConfigurationService,
    private val feedbackService: FeedbackService,
) {
    private val MANAGED_CONFIG_KNOX_LICENSE_KEY = "knoxLicenseKey"

    private val MANAGED_CONFIG_DEVICE_SERIAL_NUMBER_KEY = "serialNumber"
    private val MANAGED_CONFIG_DEVICE_IMEI_KEY = "imei"
    private val MANAGED_CONFIG_DEVICE_MODEL_KEY = "model"

    fun getManagedConfiguration() {
        val restrictionsManager = context
            .getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager

        val appRestrictions = restrictionsManager.applicationRestrictions

        // The list starts with every required key, and each key is removed once it is found.
        // Whatever is left is reported at the end.
        val missingConfig = mutableListOf(MANAGED_CONFIG_KNOX_LICENSE_KEY)
        val license = appRestrictions.getString(MANAGED_CONFIG_KNOX_LICENSE_KEY)
        // getString returns null only when the key is absent, so an empty license string still
        // counts as present and is stored.
        if (license != null) {
            missingConfig.remove(MANAGED_CONFIG_KNOX_LICENSE_KEY)
            configurationService.knoxLicense = license
        }

        val deviceSerialNumber = appRestrictions.getString(MANAGED_CONFIG_DEVICE_SERIAL_NUMBER_KEY)
        if(deviceSerialNumber != null) {
            configurationService.serialNumber = deviceSerialNumber
        }

        val deviceImei = appRestrictions.getString(MANAGED_CONFIG_DEVICE_IMEI_KEY)
        if(deviceImei != null) {
            configurationService.imei = deviceImei
        }

        val deviceModel = appRestrictions.getString(MANAGED_CONFIG_DEVICE_MODEL_KEY)
        if(deviceModel != null) {
            configurationService.model = deviceModel
        }

        // For example, restrictions that lack knoxLicenseKey produce one error report with the
        // data "Missing: knoxLicenseKey". When nothing is missing, nothing is reported, not even a
        // success.
        if (missingConfig.any()) {
            feedbackService.reportErrorState(
                State.MANAGED_CONFIGURATION,
                message = "Configuration incomplete",
                data = "Missing: ${missingConfig.joinToString()}"
            )
        }
    }
}
