/*
 * Runs the map tab end to end under Robolectric: it launches the main activity, waits for the six
 * default places, switches the bottom navigation to the map, and reads the map panel's content
 * description to check the camera point and the marker titles. PointGeocoder, installed through
 * @Config, records the point it is asked about and answers with an Address the test prepares, so a
 * tap at Billings' coordinates must add a saved place and append its marker. A tap at the camera's
 * point lands on the Eastern marker and opens its detail screen. The static answer and asked
 * fields link the shadow to the test and are cleared after each run.
 */
package com.zendalia.usclock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;
import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.MyLocations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** J5: the map of saved places; a tap adds the place under it, a tap on a marker opens its detail. */
@RunWith(RobolectricTestRunner.class)
// A wide screen, so that a tap in the US can land farther than 24 dp from the six default markers.
@Config(qualifiers = "w1000dp-h1600dp", shadows = LocationMapTest.PointGeocoder.class)
public class LocationMapTest {

    /**
     * The phone's geocoder, answering {@link #answer} for any point. Robolectric's own
     * ShadowGeocoder keeps its answer per Geocoder instance, and the app makes a new one per tap.
     */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        /**
         * Static, so every Geocoder the app creates for each tap gets the same Address; null until
         * the test sets it.
         */
        static Address answer;
        /**
         * Latitude and longitude of the latest lookup, used to check that the tap was turned back
         * into the intended point; null when no lookup happened.
         */
        static double[] asked;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder, so a Geocoder.isPresent check goes on to the lookup.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            asked = new double[] {latitude, longitude};
            // maxResults is not used; the list always holds exactly one entry, which is null when
            // no answer was set.
            return Collections.singletonList(answer);
        }
    }

    @After
    public void resetStatics() {
        TestSupport.closeActivities();
        // The selected tab is static and outlives the activity, so it is put back on the first tab
        // for the next test's launch.
        MainActivity.Companion.setSeletedBottomNavItem(0);
        PointGeocoder.answer = null;
        PointGeocoder.asked = null;
    }

    @Test
    public void mapShowsSavedPlacesAddsATappedPlaceAndOpensAMarkersDetail() {
        MainActivity main = TestSupport.launch();
        TestSupport.waitFor("six places", () -> TestSupport.saved().size() == 6);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_map);
        // Eastern is the last of the six default titles, so the description ending with it means
        // every default marker is drawn.
        TestSupport.waitFor("the markers", () -> main.findViewById(R.id.location_map) != null
                && String.valueOf(main.findViewById(R.id.location_map).getContentDescription()).endsWith("Eastern"));
        View map = main.findViewById(R.id.location_map);
        // GoogleMap.redraw builds this text: the camera target, then one marker title per line in
        // the order the markers were added.
        assertEquals("Map at 40.741895, -73.989308\nHawaii\nAlaska\nPacific\nMountain\nCentral\nEastern",
                map.getContentDescription().toString());

        Address billings = new Address(Locale.US);
        billings.setLocality("Billings");
        billings.setAdminArea("Montana");
        billings.setCountryCode("US");
        PointGeocoder.answer = billings;
        tap(map, 45.78, -108.5);
        assertEquals("Adding location...", ShadowToast.getTextOfLatestToast());
        // Allows 0.1 degree because the float pixel position and the map's conversion back to
        // degrees do not give the exact tapped value.
        assertEquals(45.78, PointGeocoder.asked[0], 0.1);
        assertEquals(-108.5, PointGeocoder.asked[1], 0.1);
        TestSupport.waitFor("the new place", () -> TestSupport.savedNames().contains("Billings"));
        // Index 6 is the seventh place, right after the six defaults, so the new place is appended
        // at the end.
        FavoriteLocation added = TestSupport.saved().get(6).getFavoriteLocation();
        // The Address carries only locality, admin area and country, so the location id
        // America/Denver comes from the app, not from the geocoder's answer.
        assertEquals("Billings|Montana|US|America/Denver", added.getName() + "|" + added.getStateName()
                + "|" + added.getCountry() + "|" + added.getLocationId());
        assertEquals(45.78, added.getLatitude(), 0.1);
        TestSupport.waitFor("its marker", () -> map.getContentDescription().toString().endsWith("\nEastern\nBillings"));

        // This point lands on the Eastern marker, so the tap opens that place's detail and adds no
        // new place.
        tap(map, 40.741895, -73.989308);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen's place is read from a static field on MainActivity, not from the
        // intent.
        MyLocations selected = MainActivity.selectedLocations;
        assertEquals("Eastern", selected.getName());
    }

    /** A finger's tap on the map panel at the point that the panel shows at that place. */
    static void tap(View map, double latitude, double longitude) {
        // Maps longitude -180..180 linearly across the width and latitude 85..-85 down the height;
        // this must match the panel's own projection. On a 1000 by 1600 pixel panel, Billings
        // (45.78, -108.5) gives x = 71.5 / 360 * 1000 ≈ 198.6 and y = 39.22 / 170 * 1600 ≈ 369.1.
        float x = (float) ((longitude + 180) / 360 * map.getWidth());
        float y = (float) ((85 - latitude) / 170 * map.getHeight());
        // A panel not yet laid out has width 0, which would send every tap to x = 0.
        assertTrue(map.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Same point and down time, lifted 50 ms later, well under the long-press timeout, so the
        // panel sees a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        map.dispatchTouchEvent(down);
        map.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
