/*
 * Tests the language and date and time screens against the JVM's locale and time zone data and the
 * Knox date and time policy. Tests that change the JVM default zone rely on restoreZone() putting
 * back the zone captured when the test instance was built. Language rows are found by their
 * position among the locale service's keys, and picker and list dialogs are answered through their
 * shadows.
 */
package app.veltafen.samsung.settings

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import app.veltafen.samsung.settings.services.TimezoneHelper
import app.veltafen.samsung.settings.ui.global.LocaleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RegionTest {
    /**
     * Captured per test instance, before any test changes the default.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Taps the row of the language, as the list shows it. */
    private fun tapLanguage(activity: MainActivity, language: String) {
        // Assumes the list shows languages in the map's key order, so a key's index is also its
        // row.
        val row = Device.app().di.localeService.locales.keys.indexOf(language)
        Device.rows(activity.findViewById(R.id.localeList)!!)[row].performClick()
        Device.idle()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun languageWithCountriesAppliesTheChosenOne() {
        val app = Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menu_locale)
        // Only variants with a country are offered, and the dialog lists each country's name in
        // its own language.
        val variants = app.di.localeService.locales.getValue("fr").filter { it.displayCountry.isNotBlank() }
        tapLanguage(activity, "fr")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(variants.map { it.getDisplayCountry(it) }, shadowOf(dialog).items.map { it.toString() })
        val chosen = variants.first { it.country == "CA" }
        shadowOf(dialog).clickOnItem(variants.indexOf(chosen))
        Device.idle(500)
        // The chosen variant becomes the app's first configuration locale. Its display name, with
        // the first letter capitalised, shows on the screen and in the menu row.
        assertEquals(chosen, app.resources.configuration.locales[0])
        assertEquals(chosen.displayName.replaceFirstChar { it.uppercase() }, activity.text(R.id.current_locale))
        activity.onBackPressed()
        Device.idle()
        val menuRow = activity.findViewById<View>(R.id.menu_locale)!!.findViewById<TextView>(R.id.menuAdditional)!!
        assertEquals(chosen.displayName.replaceFirstChar { it.uppercase() }, menuRow.text.toString())
    }

    @Test
    fun languageWithTwoVariantsAppliesTheSecondAtOnce() {
        val app = Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menu_locale)
        // An Android device lists et and et_EE; the JVM that plays it here adds et-Latn-EE.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container) as LocaleFragment
        (screen.localeService.locales as MutableMap)["et"] = listOf(Locale("et"), Locale("et", "EE"))
        // Counting the shown dialogs proves that with two variants, the second one, et_EE, is
        // applied without asking.
        val dialogs = ShadowDialog.getShownDialogs().size
        tapLanguage(activity, "et")
        Device.idle(500)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(Locale("et", "EE"), app.resources.configuration.locales[0])
    }

    @Test
    fun dateTimeSetsTheDeviceClockZoneAndFormat() {
        // The device's zone: its afternoon is already the next day in Kolkata.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menu_datetime)
        val service = Device.app().di.dateTimeService

        // The date text must match the service's own formatter applied to the picked day.
        activity.findViewById<Button>(R.id.dateButton)!!.performClick()
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        datePicker.updateDate(2031, Calendar.MARCH, 7)
        datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertEquals(service.dateFormatter.format(Calendar.getInstance().apply { set(2031, Calendar.MARCH, 7) }.time), activity.text(R.id.dateText))

        activity.findViewById<Button>(R.id.timeButton)!!.performClick()
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        timePicker.updateTime(15, 45)
        timePicker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        val toggle = activity.findViewById<ToggleButton>(R.id.formatToggle)!!
        // Each click flips the format, and the checked state picks the expected text, so two
        // clicks cover both 24-hour and 12-hour output whatever the starting state.
        toggle.performClick()
        Device.idle()
        // The narrow no-break space that some locale data puts before PM is turned into a plain
        // space before comparing.
        assertEquals(if (toggle.isChecked) "15:45" else "3:45 PM", activity.text(R.id.timeText).replace('\u202f', ' '))
        toggle.performClick()
        Device.idle()
        assertEquals(if (toggle.isChecked) "15:45" else "3:45 PM", activity.text(R.id.timeText).replace('\u202f', ' '))

        activity.findViewById<Button>(R.id.timezoneButton)!!.performClick()
        val zones = ShadowAlertDialog.getLatestAlertDialog()
        // Each item ends with a space and the zone id, with underscores shown as spaces. Its first
        // word is the offset that the chosen zone's text must start with.
        val names = shadowOf(zones).items.map { it.toString() }
        val kolkata = names.indexOfFirst { it.endsWith(" Asia/Kolkata") }
        assertTrue(names.any { it.endsWith(" America/Los Angeles") })
        shadowOf(zones).clickOnItem(kolkata)
        Device.idle(500)
        // Picking Kolkata sets the JVM default zone.
        assertEquals("Asia/Kolkata", TimeZone.getDefault().id)
        assertTrue(activity.text(R.id.timezoneText), activity.text(R.id.timezoneText).startsWith(names[kolkata].substringBefore(' ') + " "))
        // The date text must follow the zone change, formatted from the Knox policy's clock with
        // the medium date format.
        val clock = com.samsung.android.knox.EnterpriseDeviceManager.getInstance(activity).dateTimePolicy.dateTime
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(activity).format(clock), activity.text(R.id.dateText))
    }

    @Test
    fun timeZoneNamesShowTheOffsetInUtcAndSpacesForUnderscores() = with(TimezoneHelper) {
        // A fixed offset is shown as UTC with hours and minutes.
        assertEquals("UTC+05:30", TimeZone.getTimeZone("GMT+05:30").displayOffset())
        // One hour east of UTC, two in daylight time: first half a year away, then around now.
        val month = Calendar.getInstance()[Calendar.MONTH]
        // The raw offset of 3 600 000 ms is one hour. For month index 2, winter's daylight time
        // runs from month 7 to month 9, so now is standard time, +01:00. Summer's runs from the
        // first of month 1 to the 28th of month 3, so now is daylight time, +02:00.
        val winter = SimpleTimeZone(3_600_000, "Test/Winter", (month + 5) % 12, 1, 0, 0, (month + 7) % 12, 1, 0, 0)
        val summer = SimpleTimeZone(3_600_000, "Test/Summer", (month + 11) % 12, 1, 0, 0, (month + 1) % 12, 28, 0, 0)
        assertEquals("UTC+01:00 GMT+01:00", winter.fullDisplayName())
        assertEquals("UTC+02:00 GMT+02:00", summer.fullDisplayName())
        // displayId only turns underscores into spaces.
        assertEquals("America/Los Angeles", TimeZone.getTimeZone("America/Los_Angeles").displayId())
    }

    @Test
    fun automaticTimeDisablesTheManualButtonsAndTheMinuteTickRefreshes() {
        Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menu_datetime)
        val switch = activity.findViewById<Switch>(R.id.dateTimeSwitch)!!
        // Automatic time disables the date, time and zone buttons, and switching it off enables
        // them again.
        switch.performClick()
        Device.idle(500)
        assertTrue(switch.isChecked)
        listOf(R.id.dateButton, R.id.timeButton, R.id.timezoneButton).forEach { assertFalse(activity.findViewById<View>(it)!!.isEnabled) }
        switch.performClick()
        Device.idle(500)
        listOf(R.id.dateButton, R.id.timeButton, R.id.timezoneButton).forEach { assertTrue(activity.findViewById<View>(it)!!.isEnabled) }

        val service = Device.app().di.dateTimeService
        // The arguments are day 1, month 0, the year, then 9:05:00, matching the Calendar built in
        // the check below. The minute tick redraws the time from that clock.
        com.samsung.android.knox.EnterpriseDeviceManager.getInstance(Device.app()).dateTimePolicy.setDateTime(1, 0, 2030, 9, 5, 0)
        activity.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        Device.idle()
        assertEquals(service.timeFormatter.format(Calendar.getInstance().apply { set(2030, 0, 1, 9, 5, 0) }.time), activity.text(R.id.timeText))

        // A zone where it is now about 15:00: in 12-hour format, a new date keeps the afternoon hour.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        // The offset in hours is (27 - utcHour) mod 24 - 12, which lies in -12..11. At 10 UTC it
        // is +5, at 20 UTC it is -5, and at 2 UTC it is -11; each gives 15:00 local time.
        TimeZone.setDefault(SimpleTimeZone(((27 - utcHour) % 24 - 12) * 3_600_000, "Test/Afternoon"))
        activity.findViewById<Button>(R.id.dateButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        val clock = com.samsung.android.knox.EnterpriseDeviceManager.getInstance(Device.app()).dateTimePolicy.dateTime
        assertTrue(Calendar.getInstance().apply { time = clock }[Calendar.HOUR_OF_DAY] >= 12)
    }
}
