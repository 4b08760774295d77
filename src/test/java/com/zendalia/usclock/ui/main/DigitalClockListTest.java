/*
 * Checks the digital list of places that MainActivity shows first. For each row it checks the
 * name, place line, flag, zone and difference text, and the TextClock with its AM/PM partner. It
 * also covers tapping a row and the search dialog that an emptied list opens. A second test feeds
 * saved places straight to onResponse to test trimming, blank states and nicknames. The static
 * helpers are shared with AnalogClockTest and LocationDetailTest. Expected clock texts come from
 * Robolectric's clock and the current default zone.
 */
package com.zendalia.usclock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;
import com.zendalia.usclock.customCity.SearchCityDialogFragment;
import com.zendalia.usclock.model.FavoriteLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** J2: the digital list (DigitalClockFragment + ClockListAdaptor) and its row rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // a legacy bitmap names the resource it was loaded from
public class DigitalClockListTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void rowsShowEachZoneAndTapOpensDetailAndEmptyListOpensSearch() {
        MainActivity main = TestSupport.launch();
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        TestSupport.waitFor("six rows", () -> list.getAdapter().getItemCount() == 6);
        // The row count is known once the wait ends, and the settle lets the rows finish loading
        // before they are read.
        TestSupport.settle();

        String[] names = {"Hawaii", "Alaska", "Pacific"};
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            String zoneId = "US/" + names[i];
            assertRow(row, names[i], "US", "flag_us");
            // The zone name and the difference are joined by "│", and both expected parts come
            // from the helpers below.
            assertEquals(zoneName(zoneId, TimeZone.SHORT) + "│" + hourDifference(main, zoneId), text(row, R.id.textViewForTime));
            TextClock clock = row.findViewById(R.id.digital_textClock);
            TextClock amPm = row.findViewById(R.id.digital_textClock_AM);
            assertEquals(zoneId, clock.getTimeZone());
            assertEquals("hh:mm", clock.getFormat12Hour().toString());
            // The clock's text must equal the zone's time now, formatted the same "hh:mm" way.
            assertEquals(now("hh:mm", zoneId), clock.getText().toString());
            assertEquals(View.VISIBLE, amPm.getVisibility());
            assertEquals(now("a", zoneId), amPm.getText().toString());
        }

        row(list, 1).performClick();
        assertEquals(LocationDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alaska", MainActivity.selectedLocations.getName());

        // The first run's list is empty until the seed arrives, which opens a search already.
        DialogFragment early = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        if (early != null) {
            early.dismiss();
        }
        // Idling the main looper lets the dismissal finish, so the null check is valid and any
        // dialog seen afterwards comes from the deletion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        main.deleteAllLocation();
        TestSupport.waitFor("the city search", () ->
                main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SearchCityDialogFragment);
        // After deleteAllLocation the list holds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowShowsStateWithCountryOnlyWhenTheStateIsNotBlank() {
        MainActivity main = TestSupport.launch();
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        TestSupport.waitFor("six rows", () -> list.getAdapter().getItemCount() == 6);
        // Saved one by one, as the time-zone service answers for each picked city.
        add(main, list, place(" Austin ", "Texas", "US", "America/Chicago", ""));
        // A state of only spaces counts as blank, leaving just the country.
        add(main, list, place("Paris", "  ", "FR", "Europe/Paris", "Paname"));
        // A null state behaves like a blank one.
        add(main, list, place("Tokyo", null, "JP", "Asia/Tokyo", ""));

        assertRow(row(list, 6), "Austin", "Texas, US", "flag_us");
        assertRow(row(list, 7), "Paname", "FR", "flag_fr"); // a nickname is shown instead of the name
        assertRow(row(list, 8), "Tokyo", "JP", "flag_jp");
    }

    private static void add(MainActivity main, RecyclerView list, FavoriteLocation place) {
        int before = list.getAdapter().getItemCount();
        main.onResponse(place);
        // Waiting for the count to grow by exactly one keeps the adds in order, so positions 6, 7
        // and 8 match the three places.
        TestSupport.waitFor(place.getName(), () -> list.getAdapter().getItemCount() == before + 1);
    }

    private static FavoriteLocation place(String name, String state, String country, String zone, String nick) {
        FavoriteLocation place = new FavoriteLocation();
        place.setName(name);
        place.setNickName(nick);
        place.setStateName(state);
        place.setCountry(country);
        place.setLocationId(zone);
        return place;
    }

    private static void assertRow(View row, String name, String place, String flag) {
        assertEquals(name, text(row, R.id.name_textView));
        assertEquals(place, text(row, R.id.timezone_textView));
        ImageView flagView = row.findViewById(R.id.imageView4_flag);
        assertEquals(View.VISIBLE, flagView.getVisibility());
        // Under the legacy graphics mode, a bitmap's description names the resource it was loaded
        // from.
        String drawn = shadowOf(((BitmapDrawable) flagView.getDrawable()).getBitmap()).getDescription();
        // The space after the name stops one flag name from matching as the start of a longer one.
        assertTrue(drawn, drawn.contains("drawable/" + flag + " "));
    }

    /** The row at an adapter position, scrolled into view, with its flag loaded. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list
        // scrolls and settles first.
        list.scrollToPosition(position);
        TestSupport.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The time on the phone's clock (Robolectric's), in the zone. */
    static String now(String pattern, String zoneId) {
        // The default locale matches the one the clocks format with, which matters for the AM/PM
        // marker.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(zoneId));
        // Robolectric's clock is read here, not the real wall time, in line with the clocks under
        // test.
        return format.format(ShadowSystem.currentTimeMillis());
    }

    /** The zone's name in the style, its daylight one only while daylight time is in effect. */
    static String zoneName(String zoneId, int style) {
        TimeZone zone = TimeZone.getTimeZone(zoneId);
        return zone.getDisplayName(zone.inDaylightTime(new Date()), style);
    }

    /** Whole hours between the zone and the phone's zone, as the lists word them. */
    static String hourDifference(Context context, String zoneId) {
        long now = System.currentTimeMillis();
        // Both offsets are taken at the same instant. Integer division drops any fraction toward
        // zero, so Hawaii at −10 hours against a UTC default gives −10.
        int hours = (TimeZone.getTimeZone(zoneId).getOffset(now) - TimeZone.getDefault().getOffset(now)) / 3_600_000;
        if (hours == 0) {
            return context.getString(R.string.local_time);
        }
        // Only a gap of exactly +1 takes the singular string; a gap of −1 uses the same behind
        // string as the other negative gaps.
        return Math.abs(hours) + " " + context.getString(hours == 1 ? R.string.hour_ahead
                : hours > 0 ? R.string.hours_ahead : R.string.hours_behind);
    }
}
