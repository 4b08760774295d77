/*
 * Launches the app through TestSupport.launch and checks the first screen. It covers the toolbar
 * clock's format in 12-hour and 24-hour mode, the default tab, the six seeded zones in order, and
 * the Timer thread that the main screen starts and must stop when closed.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendalia.usclock.service.UserPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** J1: the launcher starts the splash screen, then the main screen with the six default zones. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void firstLaunchShowsTickingClockAndSeedsTheSixUsZones() {
        MainActivity main = TestSupport.launch();

        TextView title = main.findViewById(R.id.titleTextView);
        // The title must look like a three-letter word, a one- or two-digit day, a comma,
        // two-digit hours, minutes and seconds, and AM or PM. The failure message shows the actual
        // text.
        assertTrue(title.getText().toString(), title.getText().toString().matches("\\w{3} \\d{1,2}, \\d\\d:\\d\\d:\\d\\d (AM|PM)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewForAmPm).getVisibility());
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        assertEquals(R.id.nav_digital, bottomNav.getSelectedItemId());
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        // The adapter fills after the seed is written, so the row count is polled and not read
        // once.
        TestSupport.waitFor("six rows", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("Hawaii", "Alaska", "Pacific", "Mountain", "Central", "Eastern"), TestSupport.savedNames());
    }

    @Test
    public void closingTheMainScreenStopsItsClockTimer() throws InterruptedException {
        // Threads alive before the launch are recorded, so only Timer threads started by this
        // launch are counted. java.util.Timer names its threads "Timer-" plus a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        TestSupport.launch();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        // Exactly one new timer must exist, so a second clock timer would fail here as well.
        assertEquals(1, timers.size());
        TestSupport.closeActivities();
        // join waits at most ten seconds. The test fails if the thread is still running after
        // closeActivities.
        timers.get(0).join(10_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void twentyFourHourSettingChangesTheToolbarClock() {
        // The preference is saved before the launch, so the very first draw of the toolbar clock
        // uses it.
        UserPreference.set24HourFormat(RuntimeEnvironment.getApplication(), true);
        MainActivity main = TestSupport.launch();
        TestSupport.settle();

        TextView title = main.findViewById(R.id.titleTextView);
        assertTrue(title.getText().toString(), title.getText().toString().matches("\\w{3} \\d{1,2}, \\d\\d:\\d\\d:\\d\\d"));
        // In 24-hour mode the AM/PM view is INVISIBLE, not GONE: it is hidden but keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textViewForAmPm).getVisibility());
    }
}
