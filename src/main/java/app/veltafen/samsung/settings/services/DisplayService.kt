/*
 * Reads screen brightness and its auto mode from Settings.System and writes brightness through the
 * Knox SettingsManager, which exists only on Samsung devices; elsewhere writes do nothing but
 * state is still re-read. Levels are kept as 0-100 percent in brightnessLevel and converted to and
 * from the 0-255 system range.
 */
package app.veltafen.samsung.settings.services

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SettingsManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DisplayService(private val context: Context) {
    private val settingsManager: SettingsManager? =
        if (Build.MANUFACTURER.lowercase() == "samsung") CustomDeviceManager.getInstance().settingsManager else null

    private val _brightnessLevel: MutableStateFlow<Int> = MutableStateFlow(getBrightness())
    val brightnessLevel: StateFlow<Int> = _brightnessLevel

    private val _brightnessAuto: MutableStateFlow<Boolean> = MutableStateFlow(readBrightnessAuto())
    val brightnessAuto: StateFlow<Boolean> = _brightnessAuto

    /**
     * level: 0-100
     */
    fun setBrightness(level: Int) {
        // Out-of-range levels are ignored with no state change.
        if (level in 0..100) {
            settingsManager?.setBrightness(scaleToBinary(level))
            updateState()
        }
    }

    fun setBrightnessAuto() {
        // Sends -1 instead of a scaled level, then re-reads both flows after 500 ms.
        settingsManager?.setBrightness(-1)
        Handler(Looper.getMainLooper()).postDelayed({
            updateState()
        }, 500)
    }

    /**
     * getInt without a default throws SettingNotFoundException when the setting is missing, which
     * also fails construction.
     */
    private fun getBrightness(): Int = scaleToPercent(
        Settings.System.getInt(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS
        )
    )

    private fun readBrightnessAuto(): Boolean =
        when (Settings.System.getInt(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE
        )) {
            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL -> false
            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC -> true
            else -> false
        }

    private fun updateState() {
        _brightnessLevel.value = getBrightness()
        _brightnessAuto.value = readBrightnessAuto()
    }

    private fun scaleToPercent(value: Int): Int {
        return map(value, 0, 255, 0, 100)
    }

    private fun scaleToBinary(value: Int): Int {
        return map(value, 0, 100, 0, 255)
    }

    private fun map(number: Int, inMin: Int, inMax: Int, outMin: Int, outMax: Int): Int {
        // Integer division truncates: 128 maps to 12800/255 = 50 percent, and 50 maps back to
        // 12750/100 = 127, so a round trip can drift by one.
        return (number - inMin) * (outMax - outMin) / (inMax - inMin) + outMin
    }
}
