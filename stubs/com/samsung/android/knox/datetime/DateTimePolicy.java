// Stand-in for Samsung Knox SDK's DateTimePolicy (the SDK is served by no registry): it keeps the
// device clock (as an offset from the real time), the default time zone, and the AUTO_TIME and
// TIME_12_24 settings.
package com.samsung.android.knox.datetime;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimePolicy {
    private static long clockOffset = 0;
    private final ContentResolver contentResolver;

    public DateTimePolicy(Context context) {
        contentResolver = context.getContentResolver();
    }

    public Date getDateTime() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    /** month is zero-based, as Calendar counts it. */
    public boolean setDateTime(int day, int month, int year, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        // Only getDateTime sees this time, kept as an offset shared by all instances, unlike Knox,
        // which sets the device clock; one hour ahead gives an offset of 3,600,000.
        clockOffset = calendar.getTimeInMillis() - System.currentTimeMillis();
        return true;
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public boolean setTimeZone(String timeZoneId) {
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
        return true;
    }

    public boolean getAutomaticTime() {
        return Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0) == 1;
    }

    public boolean setAutomaticTime(boolean enable) {
        return Settings.Global.putInt(contentResolver, Settings.Global.AUTO_TIME, enable ? 1 : 0);
    }

    public String getTimeFormat() {
        return Settings.System.getString(contentResolver, Settings.System.TIME_12_24);
    }

    public boolean setTimeFormat(String format) {
        return Settings.System.putString(contentResolver, Settings.System.TIME_12_24, format);
    }
}
