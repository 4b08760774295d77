/*
 * Tests the zone names and the hour-difference text produced by TimeZoneHelper. The difference
 * helper replaces the default zone with a fixed-offset zone whose clock reads a chosen hour at
 * this moment. It then builds a place calendar a set number of hours further ahead and asks for
 * the text. The zone found at construction is put back after each test, because the default zone
 * is global to the JVM.
 */
package com.zendalia.usclock.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The hour difference shown under each clock. The device zone is chosen so that its clock reads a
 * given hour now, which makes each case independent of when the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneHelperTest {
    /**
     * SimpleTimeZone offsets are in milliseconds, so hour counts are multiplied by this.
     */
    private static final int HOUR = 3_600_000;
    private final TimeZone deviceZone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    /** The difference shown for a place hoursAhead of a device whose clock reads localHour now. */
    private String difference(int localHour, int hoursAhead) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // For example, at 20:00 UTC with localHour 12, the offset is (12 − 20) × HOUR, which is −8
        // hours, so the device clock reads 12.
        int local = (localHour - utcHour) * HOUR;
        TimeZone.setDefault(new SimpleTimeZone(local, "device"));
        // With localHour 12 and hoursAhead 14, the place clock reads 2 the next day, and the text
        // must still say 14 hours ahead.
        Calendar place = Calendar.getInstance(new SimpleTimeZone(local + hoursAhead * HOUR, "place"));
        return TimeZoneHelper.displayHourDifference(context, place);
    }

    @Test
    public void zoneNameIsTheDaylightOneOnlyWhileDaylightTimeIsInEffect() {
        Calendar winter = Calendar.getInstance(TimeZone.getTimeZone("US/Pacific"));
        // Fixed January and July instants keep the standard-versus-daylight outcome independent of
        // the day the test runs.
        winter.setTimeInMillis(Instant.parse("2026-01-15T20:00:00Z").toEpochMilli());
        assertEquals("PST", TimeZoneHelper.displayTimeZone(winter, TimeZone.SHORT));
        assertEquals("Pacific Standard Time", TimeZoneHelper.displayTimeZone(winter, TimeZone.LONG));
        Calendar summer = Calendar.getInstance(TimeZone.getTimeZone("US/Pacific"));
        summer.setTimeInMillis(Instant.parse("2026-07-15T20:00:00Z").toEpochMilli());
        assertEquals("PDT", TimeZoneHelper.displayTimeZone(summer, TimeZone.SHORT));
    }

    @Test
    public void sameDayLocalAheadAndBehind() {
        assertEquals("Local time", difference(12, 0));
        assertEquals("1 hour ahead", difference(12, 1));
        assertEquals("3 hours behind", difference(12, -3));
    }

    @Test
    public void placesOnAnotherDay() {
        assertEquals("14 hours ahead", difference(12, 14));
        // A gap that crosses midnight is given as whole signed hours and is not wrapped, so −13
        // shows as 13 hours behind, not 11 ahead.
        assertEquals("13 hours behind", difference(12, -13));
    }
}
