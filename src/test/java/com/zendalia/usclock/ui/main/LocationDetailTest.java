/*
 * Opens the detail screen of a place by tapping its row in the digital list. The intent that
 * MainActivity asked to start is taken and LocationDetailActivity is set up with it. The tests
 * check the flag, name and country line, clock, zone names, hour difference and map description.
 * They also check that the photo address is stored on the saved record and that weather shows in
 * Fahrenheit for the US and in Celsius for London. The last test checks that a photo reply
 * arriving late is saved on the place its screen was opened for. The default zone is changed by
 * one test and restored after each.
 */
package com.zendalia.usclock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;
import com.zendalia.usclock.customCity.City;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** J7: the detail of a place, opened by a tap on its row. */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailTest {
    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restorePhoneZone() {
        TestSupport.closeActivities();
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void rowTapShowsTheUsPlaceWithClockZoneMapPhotoAndWeatherInFahrenheit() {
        // With UTC as the default zone, the hour difference is simply minus Mountain's offset.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MainActivity main = TestSupport.launch();
        LocationDetailActivity detail = openDetail(main, "Mountain");

        // The flag appears later, and 0 from flagOf means no drawable yet.
        TestSupport.waitFor("the flag", () -> flagOf(detail) != 0);
        assertEquals(R.drawable.flag_us, flagOf(detail));
        assertEquals("Mountain", text(detail, R.id.textView_name));
        assertEquals("US", text(detail, R.id.textView_country));
        TextClock clock = detail.findViewById(R.id.main_textClock);
        assertEquals("US/Mountain", clock.getTimeZone());
        // The clock text follows a form such as "Mar 3, 09:15:42 AM": a three-letter month, the
        // day, a two-digit hour and a marker.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\w{3} \\d{1,2}, \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals(DigitalClockListTest.zoneName("US/Mountain", TimeZone.LONG) + " | "
                + DigitalClockListTest.zoneName("US/Mountain", TimeZone.SHORT), text(detail, R.id.textView_timezone));
        // Mountain is −7 hours in standard time and −6 in daylight time, giving 7 or 6 hours
        // behind against UTC.
        int hours = -TimeZone.getTimeZone("US/Mountain").getOffset(System.currentTimeMillis()) / 3_600_000;
        assertEquals(hours + " hours behind", text(detail, R.id.textView_time_difference));
        assertTrue(detail.findViewById(R.id.map).getContentDescription().toString()
                .startsWith("Map at 39.7392358, -104.990251\nMountain"));

        // The photo is asked for once; its URL is kept on the record.
        TestSupport.waitFor("the photo URL saved", () -> "https://photos.usclock.example/search?query=Mountain%2C+US"
                .equals(TestSupport.saved().get(3).getFavoriteLocation().getCityImageUrl()));
        TestSupport.waitFor("the weather", () -> detail.findViewById(R.id.weather_cardView).getVisibility() == View.VISIBLE);
        // Temperature, unit and summary are joined with single spaces into one string to compare.
        assertEquals("33 °F Light Snow", text(detail, R.id.textView2_temperature) + " " + text(detail, R.id.textView6)
                + " " + text(detail, R.id.textView4_summary));
        assertTrue(((ImageView) detail.findViewById(R.id.imageView_weather_icon)).getDrawable() != null);
    }

    @Test
    public void placeOutsideTheFahrenheitCountriesShowsStateAndCelsius() {
        MainActivity main = TestSupport.launch();
        // London is picked directly, skipping the search dialog.
        main.onCityItemClicked(new City(22, "London", "England", "GB", "GBR", "United Kingdom", 51.5074, -0.1278));
        TestSupport.waitFor("London saved", () -> TestSupport.savedNames().contains("London"));
        LocationDetailActivity detail = openDetail(main, "London");

        // A non-blank state is shown ahead of the country.
        assertEquals("England, GB", text(detail, R.id.textView_country));
        TestSupport.waitFor("the flag", () -> flagOf(detail) == R.drawable.flag_gb);
        TestSupport.waitFor("the weather", () -> detail.findViewById(R.id.weather_cardView).getVisibility() == View.VISIBLE);
        // 57.2 °F answered for London.
        assertEquals("14 °C Overcast", text(detail, R.id.textView2_temperature) + " " + text(detail, R.id.textView6)
                + " " + text(detail, R.id.textView4_summary));
    }

    @Test
    public void aPhotoThatArrivesAfterAnotherPlaceWasOpenedIsSavedOnItsOwnPlace() {
        MainActivity main = TestSupport.launch();
        LocationDetailActivityFragment hawaii = (LocationDetailActivityFragment) openDetail(main, "Hawaii")
                .getSupportFragmentManager().findFragmentById(R.id.location_detail_fragment);
        // Opening Alaska's screen leaves Hawaii's fragment in hand for the late reply below.
        openDetail(main, "Alaska");
        String alaskaPhoto = "https://photos.usclock.example/search?query=Alaska%2C+US";
        TestSupport.waitFor("Alaska's photo", () -> alaskaPhoto.equals(photo(1)));

        // The late address is passed to Hawaii's fragment after Alaska was opened, and it must
        // land on record 0 while record 1 keeps Alaska's photo.
        hawaii.cityPhotoUrl("https://photos.usclock.example/late");
        TestSupport.waitFor("the late photo on Hawaii", () -> "https://photos.usclock.example/late".equals(photo(0)));
        assertEquals(alaskaPhoto, photo(1));
    }

    private static String photo(int position) {
        return TestSupport.saved().get(position).getFavoriteLocation().getCityImageUrl();
    }

    /** Taps the row of the named place in the digital list. */
    public static void tapRow(MainActivity main, String name) {
        TestSupport.waitFor("the row of " + name, () -> {
            RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
            // Waiting until the adapter count equals the saved count makes positions from
            // savedNames valid in the list.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == TestSupport.saved().size();
        });
        // A missing name gives −1, for which no view holder exists, so the click below fails with
        // a NullPointerException.
        int position = TestSupport.savedNames().indexOf(name);
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        list.scrollToPosition(position);
        // Idling the looper runs the layout pass after the scroll, so the holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the row of the named place and starts the detail screen that the tap asks for. */
    public static LocationDetailActivity openDetail(MainActivity main, String name) {
        tapRow(main, name);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the requested start; setup is what builds and starts the detail
        // activity from that intent.
        LocationDetailActivity detail = TestSupport.setup(LocationDetailActivity.class, intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static int flagOf(LocationDetailActivity detail) {
        Drawable flag = ((ImageView) detail.findViewById(R.id.imageView_flag)).getDrawable();
        // getCreatedFromResId gives the drawable resource the flag was loaded from; an empty view
        // gives 0.
        return flag == null ? 0 : shadowOf(flag).getCreatedFromResId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
