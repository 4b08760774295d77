/*
 * Turns a Calendar set to another time zone into display text: the zone's name, or its whole-hour
 * distance from the device's local time, worded with string resources. All methods are static and
 * keep no state. Each call reads the device clock again through Calendar.getInstance, so the
 * results are relative to the moment of the call.
 */
package com.zendalia.usclock.service;

import android.content.Context;
import android.os.Build;

import com.zendalia.usclock.R;

import java.text.NumberFormat;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeZoneHelper {



    /**
     * Counts the whole units between d1 and d2, then converts that count to hours through the
     * unit's duration. For example, 2 DAYS gives 48. It returns 0 below API 26.
     */
    private static long dateTimeDifference(ZonedDateTime d1, ZonedDateTime d2, ChronoUnit unit){
        long diff = 0;
        if (Build.VERSION.SDK_INT >= 26){
            long x = unit.between(d1,d2);
            Duration duration = unit.getDuration();
            diff = duration.multipliedBy(x).toHours();
        }
        return diff;
    }

    public static String getTimeDifference(Context context,ZonedDateTime locationDate){
        if (Build.VERSION.SDK_INT >= 26){
            ZonedDateTime currentTime = ZonedDateTime.now();

            long x = dateTimeDifference(locationDate,currentTime,ChronoUnit.HOURS);
        }

        return "";
    }

    /**
     * Returns the zone's display name in the given TimeZone style (SHORT or LONG), trimmed: the
     * daylight name while daylight time is in effect at the calendar's time, else the standard one.
     */
    public static String displayTimeZone(Calendar calendar,int style) {
        NumberFormat nf_out = NumberFormat.getNumberInstance(Locale.getDefault());
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        boolean inDaylightTime = calendar.getTimeZone().inDaylightTime(calendar.getTime());
        int rawOffset = calendar.getTimeZone().getRawOffset();
        int timeInMinutes = rawOffset / 60000;
        int minut = timeInMinutes % 60;
        minut = Math.abs(minut);
        nf_out.setMinimumIntegerDigits(2);
        String minutesString1 = nf_out.format(minut);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
        String TimeZone1 = calendar.getTimeZone().getDisplayName(inDaylightTime, TimeZone.SHORT);
        // The names come from the default locale. SHORT gives an abbreviation and LONG gives the
        // full name.
        return calendar.getTimeZone().getDisplayName(inDaylightTime, style).trim();
    }

    /**
     * Compares only the hour-of-day and day-of-month fields of the device clock and of the given
     * calendar, so a signed whole number of hours results. The sign is positive when the remote
     * zone is ahead.
     */
    public static String displayHourDifference(Context context, Calendar calendar) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        int totalHours;

        // Within the same month, a later remote day counts the local hours left until midnight and
        // then adds the remote hour. For example, local 22:00 on the 5th and remote 03:00 on the
        // 6th give (24-22)+3 = 5.
        if (cal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
            if(day2 > day){
                totalHours = (24 - hour) + calendar.get(Calendar.HOUR_OF_DAY);
            }else if(day2 < day){
                // For example, local 02:00 on the 6th and remote 20:00 on the 5th give -2 +
                // (20-24) = -6, which is shown as 6 hours behind.
                int h = (0 - hour) + (hour2 - 24);
                totalHours = h;
            } else{
                totalHours = hour2 - hour;
            }
        } else{
            // Across a month end the remote day is the 1st (a day ahead) or the last (a day behind).
            totalHours = day2 < day ? (24 - hour) + hour2 : (0 - hour) + (hour2 - 24);
        }

        boolean inDaylightTime = calendar.getTimeZone().inDaylightTime(calendar.getTime());
        String h = "";
        // The result 1 uses the singular hour_ahead. Any negative result, including -1, is shown
        // as its absolute value with hours_behind.
        if (totalHours == 0) {
            h = context.getString(R.string.local_time);
        } else {
            if (totalHours == 1) {
                h = totalHours + " " + context.getString(R.string.hour_ahead);
            } else if (totalHours > 1) {
                h = totalHours + " " + context.getString(R.string.hours_ahead);
            } else {
                h = Math.abs(totalHours) + " " + context.getString(R.string.hours_behind);
            }
        }
        return h.trim();
    }

    /**
     * Computes and words the result exactly as displayHourDifference does.
     */
    public static String displayHourDifference2(Context context, Calendar calendar) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        int totalHours;

        if (cal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
            if(day2 > day){
                totalHours = (24 - hour) + calendar.get(Calendar.HOUR_OF_DAY);
            }else if(day2 < day){
                int h = (0 - hour) + (hour2 - 24);
                totalHours = h;
            } else{
                totalHours = hour2 - hour;
            }
        } else{
            // For example, local 23:00 on the 31st and remote 02:00 on the 1st give (24-23)+2 = 3
            // hours ahead.
            totalHours = day2 < day ? (24 - hour) + hour2 : (0 - hour) + (hour2 - 24);
        }

        boolean inDaylightTime = calendar.getTimeZone().inDaylightTime(calendar.getTime());
        String h = "";
        if (totalHours == 0) {
            h = context.getString(R.string.local_time);
        } else {
            if (totalHours == 1) {
                h = totalHours + " " + context.getString(R.string.hour_ahead);
            } else if (totalHours > 1) {
                h = totalHours + " " + context.getString(R.string.hours_ahead);
            } else {
                h = Math.abs(totalHours) + " " + context.getString(R.string.hours_behind);
            }
        }
        return h.trim();
    }
}
