/*
 * Checks that each one-time spotlight appears once and then never again: on the main screen, on
 * the map tab and on the detail screen. A spotlight is found as a ShowcaseView child of the
 * window's decor view, and its content description holds the title and subtitle joined by a
 * newline. touchAfterIntro lets a second of main-looper time pass, dispatches a touch at the
 * spotlight's centre and settles. The last test checks ShowcaseView's usage-id rule on a bare
 * Activity.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinix.view.ShowcaseView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendalia.usclock.customCity.SearchCityDialogFragment;
import com.zendalia.usclock.ui.main.LocationDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J16: the one-time spotlights of the main screen, the map tab and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * The selected bottom tab is kept on MainActivity's companion and outlives the activity. It is
     * reset to 0 so the next test starts on the digital tab.
     */
    @After
    public void backToDigitalTab() {
        TestSupport.closeActivities();
        MainActivity.Companion.setSeletedBottomNavItem(0);
    }

    @Test
    public void firstMainScreenSpotlightsAddButtonWhoseTouchOpensSearchAndNextStartShowsNone() {
        MainActivity main = TestSupport.launch();
        ShowcaseView spotlight = spotlight(main);
        assertNotNull(spotlight);
        assertEquals(main.getString(R.string.add_cities) + "\n" + main.getString(R.string.on_boarding_sub_heading),
                spotlight.getContentDescription().toString());
        // The first run's list is empty until the seed arrives, which opens a search already.
        DialogFragment early = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        // Whether this early search dialog is open depends on when the seed arrived, so it is
        // dismissed only if present. The search checked below must then come from the touch.
        if (early != null) {
            early.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));

        // The touch must both remove the spotlight and open the city search under the "dialog"
        // tag.
        touchAfterIntro(spotlight);
        assertNull(spotlight(main));
        TestSupport.waitFor("the city search", () ->
                main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SearchCityDialogFragment);

        // A fresh launch in the same test finds the spotlight already used and shows none.
        assertNull(spotlight(TestSupport.launch()));
    }

    @Test
    public void firstMapTabAndFirstDetailShowTheirSpotlightOnce() {
        MainActivity main = TestSupport.launch();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_nav);
        // The main screen's spotlight is dismissed first, so the decor scan below can only find
        // the map tab's own.
        touchAfterIntro(spotlight(main)); // the main screen's own, out of the way
        tabs.setSelectedItemId(R.id.nav_map);
        TestSupport.waitFor("the map spotlight", () -> spotlight(main) != null);
        assertEquals(main.getString(R.string.add_cities_map) + "\n" + main.getString(R.string.on_boarding_sub_heading_map),
                spotlight(main).getContentDescription().toString());
        touchAfterIntro(spotlight(main));
        // Leaving the map tab and coming back must not bring its spotlight back.
        tabs.setSelectedItemId(R.id.nav_digital);
        TestSupport.settle();
        tabs.setSelectedItemId(R.id.nav_map);
        TestSupport.settle();
        assertNull(spotlight(main));

        tabs.setSelectedItemId(R.id.nav_digital);
        TestSupport.waitFor("the clock list", () -> {
            RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        // Clicking the first row only records the detail intent. Robolectric starts no activity
        // for it, so the intent is set up by hand below.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationDetailActivity.class.getName(), detail.getComponent().getClassName());
        LocationDetailActivity first = TestSupport.setup(LocationDetailActivity.class, detail).get();
        TestSupport.settle();
        assertEquals(first.getString(R.string.action_edit) + "\n" + first.getString(R.string.on_boarding_sub_heading_detail_location),
                spotlight(first).getContentDescription().toString());
        // A second detail screen built from the same intent must find its spotlight already used.
        LocationDetailActivity second = TestSupport.setup(LocationDetailActivity.class, detail).get();
        TestSupport.settle();
        assertNull(spotlight(second));
    }

    @Test
    public void spotlightWithAnAlreadyShownUsageIdIsNotShownAgain() {
        // A plain Activity with a null intent isolates ShowcaseView from the app's screens.
        Activity activity = TestSupport.setup(Activity.class, null).get();
        View target = new View(activity);
        activity.setContentView(target);

        assertNotNull(new ShowcaseView.Builder(activity).target(target).usageId("tour").show());
        // The second show with the same usage id returns null. A new id, "other tour", is still
        // shown.
        assertNull(new ShowcaseView.Builder(activity).target(target).usageId("tour").show());
        assertNotNull(new ShowcaseView.Builder(activity).target(target).usageId("other tour").show());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int shown = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            shown += decor.getChildAt(i) instanceof ShowcaseView ? 1 : 0;
        }
        // Of the three builds only two showed, so exactly two ShowcaseViews sit in the decor view.
        assertEquals(2, shown);
    }

    /** The spotlight over the activity, if one is shown. */
    private static ShowcaseView spotlight(Activity activity) {
        // Returns the first ShowcaseView child of the decor view, or null when there is none.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseView) {
                return (ShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void touchAfterIntro(ShowcaseView spotlight) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(spotlight);
        TestSupport.settle();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at the view's centre is sent. The spotlight acts on the press
        // without an ACTION_UP.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
