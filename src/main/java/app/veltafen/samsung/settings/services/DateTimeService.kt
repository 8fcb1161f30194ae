/*
 * Wraps the Knox DateTimePolicy and mirrors its date, time zone, automatic-time flag and
 * 12/24-hour setting in StateFlows, each seeded from the policy at construction. Every setter
 * writes to the policy first and then refreshes the matching flows, either at once (date, time,
 * format) or through delayed main-looper callbacks (zone, automatic time). currentTime is a
 * snapshot that changes only when updateTime runs, and the public formatters are shared state
 * replaced in place.
 */
package app.veltafen.samsung.settings.services

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.datetime.DateTimePolicy

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DateTimeService(private val context: Context) {
    private val dateTimePolicy: DateTimePolicy =
        EnterpriseDeviceManager.getInstance(context).dateTimePolicy

    private val _currentTime = MutableStateFlow(dateTimePolicy.dateTime)
    val currentTime: StateFlow<Date> = _currentTime

    private val _currentTimeZone = MutableStateFlow(TimeZone.getTimeZone(dateTimePolicy.timeZone))
    val currentTimeZone: StateFlow<TimeZone> = _currentTimeZone

    private val _automaticTime = MutableStateFlow(dateTimePolicy.automaticTime)
    val automaticTime: StateFlow<Boolean> = _automaticTime

    private val _time24Format = MutableStateFlow(getTimeFormat())
    val time24Format: StateFlow<Boolean> = _time24Format

    /**
     * Any format value other than "24", including "12", reads as false, meaning 12-hour.
     */
    private fun getTimeFormat(): Boolean = dateTimePolicy.timeFormat == "24"

    /**
     * Both formatters are public and get reassigned when settings change, so callers should read
     * the property each time rather than keep a copy.
     */
    var dateFormatter: DateFormat = android.text.format.DateFormat.getMediumDateFormat(context)
    var timeFormatter: DateFormat = android.text.format.DateFormat.getTimeFormat(context)

    fun updateTime() {
        _currentTime.value = dateTimePolicy.dateTime
    }

    private fun updateTimezone() {
        _currentTimeZone.value = TimeZone.getTimeZone(dateTimePolicy.timeZone)
    }

    private fun updateTimeFormat() {
        _time24Format.value = getTimeFormat()
    }

    /**
     * Both refreshes run on the main looper. At 500 ms the formatters are rebuilt before
     * updateTime, so currentTime observers format with the new pattern and zone.
     */
    private fun updateAllDelayed() { // Refreshes the state from the policy after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            updateTimezone()
        }, 200)
        Handler(Looper.getMainLooper()).postDelayed({
            dateFormatter = android.text.format.DateFormat.getMediumDateFormat(context)
            timeFormatter = android.text.format.DateFormat.getTimeFormat(context)
            updateTimeFormat()
            updateTime()
        }, 500)
    }

    fun setAutomaticTime(enable: Boolean) {
        dateTimePolicy.setAutomaticTime(enable)
        // The flag is taken from the argument rather than read back, and the delayed refresh does
        // not re-read it.
        _automaticTime.value = enable
        updateAllDelayed()
    }

    fun setDate(year: Int, month: Int, day: Int) {
        val c = Calendar.getInstance()

        // Hour and minute come from the current clock and seconds are zeroed; setTime passes the
        // zero-based Calendar.MONTH in this slot, so month here uses the same convention.
        dateTimePolicy.setDateTime(
            day, month, year,
            c[Calendar.HOUR_OF_DAY],
            c[Calendar.MINUTE],
            0
        )
        updateTime()
    }

    fun setTime(hour: Int, minute: Int) {
        val c = Calendar.getInstance()

        dateTimePolicy.setDateTime(
            c[Calendar.DAY_OF_MONTH],
            c[Calendar.MONTH],
            c[Calendar.YEAR], hour, minute, 0
        )
        updateTime()
    }

    fun setTimeZone(timezone: TimeZone) {
        dateTimePolicy.setTimeZone(timezone.id)
        updateAllDelayed()
    }

    fun getTimezones(): List<TimeZone> {
        return TimezoneHelper.timezonesPreset
    }

    fun setFormat(format: Boolean) {
        // Unlike the other setters, only timeFormatter is rebuilt, and the flag is set from the
        // argument without a delay.
        dateTimePolicy.setTimeFormat(if (format) "24" else "12")
        timeFormatter = android.text.format.DateFormat.getTimeFormat(context)
        _time24Format.value = format
        updateTime()
    }
}
