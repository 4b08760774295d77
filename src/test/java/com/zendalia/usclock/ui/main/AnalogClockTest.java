/*
 * Switches MainActivity to the Analog tab and checks the grid of clock faces built from the saved
 * places. It reuses the row and text helpers of DigitalClockListTest to read cells. The first four
 * cells are checked for their column, name line, zone name, hour difference and the time on the
 * face. A tap on a cell must start the detail screen and record the tapped place. The selected tab
 * is held in static state, so it is reset after each test.
 */
package com.zendalia.usclock.ui.main;

import static com.zendalia.usclock.ui.main.DigitalClockListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** J4: the Analog tab shows a two-column grid of analog faces, one per saved location. */
@RunWith(RobolectricTestRunner.class)
public class AnalogClockTest {

    @After
    public void backToDigitalTab() {
        TestSupport.closeActivities();
        // The tab index lives on the companion and would outlast this activity, so it is set back
        // to the first tab for later launches.
        MainActivity.Companion.setSeletedBottomNavItem(0);
    }

    @Test
    public void analogTabShowsEachZoneInATwoColumnGridAndTapOpensDetail() {
        MainActivity main = TestSupport.launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_analog);
        // The grid view and its adapter may not exist until the tab's content appears, so nulls
        // are checked before the count.
        TestSupport.waitFor("the analog grid", () -> {
            RecyclerView grid = main.findViewById(R.id.analog_clock_recyclerView);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6;
        });
        TestSupport.settle();
        RecyclerView grid = main.findViewById(R.id.analog_clock_recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        String[] names = {"Hawaii", "Alaska", "Pacific", "Mountain"};
        for (int i = 0; i < names.length; i++) {
            View cell = DigitalClockListTest.row(grid, i);
            TimeZone zone = TimeZone.getTimeZone("US/" + names[i]);
            // cell.getLeft() × 2 / width is 0 for the left half and 1 for the right; with width
            // 1000, a cell at left 500 gives 1. Even positions must therefore sit on the left and
            // odd ones on the right.
            assertEquals("column of " + names[i], i % 2, cell.getLeft() * 2 / grid.getWidth());
            assertEquals(names[i] + ", US", text(cell, R.id.name_textView2)); // no nickname: name and country
            assertEquals(DigitalClockListTest.zoneName(zone.getID(), TimeZone.LONG), text(cell, R.id.timezone_textView2));
            assertEquals(DigitalClockListTest.hourDifference(main, zone.getID()), text(cell, R.id.time_difference_textView2));
            // The face exposes its displayed time through its content description.
            assertShowsTimeIn(cell.findViewById(R.id.flatClock).getContentDescription().toString(), zone);
        }

        DigitalClockListTest.row(grid, 2).performClick();
        assertEquals(LocationDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tapped place is read from a static field on MainActivity.
        assertEquals("Pacific", MainActivity.selectedLocations.getName());
    }

    /** The face's "h:mm:ss" is the zone's time now, within a minute, on a 12-hour dial. */
    private static void assertShowsTimeIn(String shown, TimeZone zone) {
        // The hour has no leading zero and runs from 1 to 12.
        assertTrue(shown, shown.matches("(1[0-2]|[1-9]):[0-5]\\d:[0-5]\\d"));
        String[] hms = shown.split(":");
        // Taking the hour modulo 12 maps 12 to 0, matching Calendar.HOUR, which runs 0–11.
        int shownSeconds = Integer.parseInt(hms[0]) % 12 * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        Calendar now = Calendar.getInstance(zone);
        int nowSeconds = now.get(Calendar.HOUR) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // floorMod keeps the gap within 0–43199 seconds across the dial's wrap. For example, a
        // face at 11:59:50 (43190 s) read when it is 0:00:20 (20 s) gives 30, which passes. A face
        // that runs ahead of now yields a gap near 43200 and fails.
        assertTrue(shown + " in " + zone.getID(), Math.floorMod(nowSeconds - shownSeconds, 12 * 3600) <= 60);
    }
}
