/*
 * Holds a fixed preset of time zones and display helpers for them. The ID list becomes TimeZone
 * objects once, when the object is first used, and that order is what DateTimeService.getTimezones
 * returns. The extension functions build labels from the zone's state at the moment of the call,
 * so the same zone can show different text in summer and winter.
 */
package app.veltafen.samsung.settings.services

import java.util.Date
import java.util.TimeZone

object TimezoneHelper {
    /**
     * TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad entry shows up as
     * GMT rather than failing.
     */
    val timezonesPreset = listOf(
        "Pacific/Midway",
        "Pacific/Honolulu",
        "America/Anchorage",
        "America/Los_Angeles",
        "America/Tijuana",
        "America/Phoenix",
        "America/Chihuahua",
        "America/Denver",
        "America/Costa_Rica",
        "America/Chicago",
        "America/Mexico_City",
        "America/Regina",
        "America/Bogota",
        "America/New_York",
        "America/Caracas",
        "America/Barbados",
        "America/Halifax",
        "America/Manaus",
        "America/Santiago",
        "America/St_Johns",
        "America/Recife",
        "America/Sao_Paulo",
        "America/Argentina/Buenos_Aires",
        "America/Godthab",
        "America/Montevideo",
        "Atlantic/South_Georgia",
        "Atlantic/Azores",
        "Atlantic/Cape_Verde",
        "Etc/UTC",
        "Africa/Casablanca",
        "Europe/London",
        "Europe/Amsterdam",
        "Europe/Belgrade",
        "Europe/Brussels",
        "Europe/Paris",
        "Europe/Madrid",
        "Europe/Sarajevo",
        "Africa/Windhoek",
        "Africa/Brazzaville",
        "Asia/Amman",
        "Europe/Athens",
        "Europe/Istanbul",
        "Asia/Beirut",
        "Africa/Cairo",
        "Europe/Helsinki",
        "Asia/Jerusalem",
        "Europe/Minsk",
        "Africa/Harare",
        "Asia/Baghdad",
        "Europe/Moscow",
        "Asia/Kuwait",
        "Africa/Nairobi",
        "Asia/Tehran",
        "Asia/Baku",
        "Asia/Tbilisi",
        "Asia/Yerevan",
        "Asia/Dubai",
        "Asia/Kabul",
        "Asia/Karachi",
        "Asia/Oral",
        "Asia/Yekaterinburg",
        "Asia/Kolkata",
        "Asia/Colombo",
        "Asia/Kathmandu",
        "Asia/Almaty",
        "Asia/Yangon",
        "Asia/Krasnoyarsk",
        "Asia/Bangkok",
        "Asia/Jakarta",
        "Asia/Shanghai",
        "Asia/Hong_Kong",
        "Asia/Irkutsk",
        "Asia/Kuala_Lumpur",
        "Australia/Perth",
        "Asia/Taipei",
        "Asia/Seoul",
        "Asia/Tokyo",
        "Asia/Yakutsk",
        "Australia/Adelaide",
        "Australia/Darwin",
        "Australia/Brisbane",
        "Australia/Hobart",
        "Australia/Sydney",
        "Asia/Vladivostok",
        "Pacific/Guam",
        "Asia/Magadan",
        "Pacific/Noumea",
        "Pacific/Majuro",
        "Pacific/Auckland",
        "Pacific/Fiji",
        "Pacific/Tongatapu",
    ).map { TimeZone.getTimeZone(it) }

    /**
     * The daylight name is chosen only while the zone is in daylight time now. For example,
     * Europe/Paris shows its summer name and offset in summer only.
     */
    fun TimeZone.fullDisplayName() =
        displayOffset() + " " + this.getDisplayName(this.inDaylightTime(Date()), TimeZone.LONG)

    /**
     * Where the short name has the GMT+hh:mm form, such as GMT+05:30, the result reads UTC+05:30;
     * other short names pass through unchanged. fullDisplayName calls this, and each takes its own
     * Date(), so they check daylight time separately.
     */
    fun TimeZone.displayOffset() = getDisplayName(inDaylightTime(Date()), TimeZone.SHORT).replace("GMT", "UTC")
    /**
     * Only underscores change: America/Los_Angeles becomes America/Los Angeles.
     */
    fun TimeZone.displayId() = id.replace('_', ' ')
}
