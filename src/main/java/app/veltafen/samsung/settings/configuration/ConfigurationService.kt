/*
 * Keeps the Knox license, its activation status and last error, the device admin status and three
 * device identifiers in one private SharedPreferences file. Each property reads the file on every
 * get and writes on every set, so no value is cached in this class. A missing key reads as an
 * empty string, and the two enum properties turn an empty string into UNKNOWN.
 */
package app.veltafen.samsung.settings.configuration

import android.content.Context
import android.content.SharedPreferences

import app.veltafen.samsung.settings.license.DeviceAdminStatus
import app.veltafen.samsung.settings.license.KnoxActivationStatus

internal class ConfigurationService(private val context: Context) {
    private val SHARED_PREF_NAME = "SHARED_PREFERENCES"
    private val KEY_KNOX_LICENSE = "KNOX_LICENSE"
    private val KEY_KNOX_STATUS = "KNOX_STATUS"
    private val KEY_KNOX_ERROR = "KNOX_ERROR"
    private val KEY_DEVICE_ADMIN_STATUS = "KEY_DEVICE_ADMIN_STATUS"

    private val KEY_DEVICE_SERIAL_NUMBER = "SERIAL_NUMBER"
    private val KEY_DEVICE_IMEI = "IMEI"
    private val KEY_DEVICE_MODEL = "MODEL"

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    var knoxLicense: String
        get() = sharedPref.getString(KEY_KNOX_LICENSE, "").orEmpty()
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later get in this process sees the new value, but a failed disk
            // write is not reported here.
            sharedPref.edit().putString(KEY_KNOX_LICENSE, value).apply()
        }

    /**
     * Stored by enum name, so GRANTED is saved as "GRANTED" and read back through valueOf; a
     * stored text that matches no constant makes valueOf throw IllegalArgumentException.
     */
    var deviceAdminStatus: DeviceAdminStatus
        get() = sharedPref.getString(KEY_DEVICE_ADMIN_STATUS, "").orEmpty().let { status ->
            if (status.isEmpty()) DeviceAdminStatus.UNKNOWN else DeviceAdminStatus.valueOf(status)
        }
        set(value) {
            sharedPref.edit().putString(KEY_DEVICE_ADMIN_STATUS, value.name).apply()
        }

    var knoxStatus: KnoxActivationStatus
        get() = sharedPref.getString(KEY_KNOX_STATUS, "").orEmpty().let {
            if (it.isEmpty()) KnoxActivationStatus.UNKNOWN else KnoxActivationStatus.valueOf(it)
        }
        set(value) {
            sharedPref.edit().putString(KEY_KNOX_STATUS, value.name).apply()
        }

    var knoxError: String
        get() = sharedPref.getString(KEY_KNOX_ERROR, "").orEmpty()
        set(value) {
            sharedPref.edit().putString(KEY_KNOX_ERROR, value).apply()
        }

    /**
     * After this call the error reads as an empty string, the same as an error that was never
     * stored.
     */
    fun resetKnoxError() {
        knoxError = ""
    }

    /**
     * ManagedConfigurationService sets these three identifiers only when the managed configuration
     * supplies them; otherwise the old stored value stays.
     */
    var serialNumber: String
        get() = sharedPref.getString(KEY_DEVICE_SERIAL_NUMBER, "").orEmpty()
        set(value) {
            sharedPref.edit().putString(KEY_DEVICE_SERIAL_NUMBER, value).apply()
        }

    var imei: String
        get() = sharedPref.getString(KEY_DEVICE_IMEI, "").orEmpty()
        set(value) {
            sharedPref.edit().putString(KEY_DEVICE_IMEI, value).apply()
        }

    var model: String
        get() = sharedPref.getString(KEY_DEVICE_MODEL, "").orEmpty()
        set(value) {
            sharedPref.edit().putString(KEY_DEVICE_MODEL, value).apply()
        }
}
