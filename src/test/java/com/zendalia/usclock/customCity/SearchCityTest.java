/*
 * Drives the city search dialog that MainActivity opens. The dialog is found by the fragment tag
 * "dialog", text is typed into its AutoCompleteTextView, and the suggestion rows are rendered from
 * the adapter to read their two lines. One test picks London and checks that a seventh place is
 * saved from the time-zone reply, with the progress bar shown and then hidden. Another covers how
 * typed text selects suggestions and how emptying the list reopens the search. The last feeds a
 * pick that cannot be resolved and expects nothing saved.
 */
package com.zendalia.usclock.customCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;
import com.zendalia.usclock.model.FavoriteLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** J6: adding a city through the search dialog, and the search's prefix and limit. */
@RunWith(RobolectricTestRunner.class)
public class SearchCityTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void typingLonOffersLondonAndPickingItSavesItWithItsZone() {
        MainActivity main = TestSupport.launch();
        // Waiting for the six first places makes London's record the one at index 6.
        TestSupport.waitFor("six places", () -> TestSupport.saved().size() == 6);
        main.findViewById(R.id.addLocationImageButton).performClick();
        AutoCompleteTextView input = searchInput(main);

        List<String> suggestions = type(input, "lon");
        assertTrue(suggestions.toString(), suggestions.contains("London\nEngland, United Kingdom"));
        int london = suggestions.indexOf("London\nEngland, United Kingdom");
        // The listener is called with null for the parent and the view and the row index as both
        // position and id, so this holds only while the listener reads just the position or id.
        input.getOnItemClickListener().onItemClick(null, null, london, london);

        // The bar is checked at once, before the reply is awaited, so it must become visible on
        // the pick itself.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        TestSupport.waitFor("London saved", () -> TestSupport.savedNames().contains("London"));
        // DataService turns the time-zone function's reply into the saved place.
        FavoriteLocation saved = TestSupport.saved().get(6).getFavoriteLocation();
        // The expected zone name and DST offset follow today's date: in British summer time the
        // name is "British Summer Time" with dstOffset "3600", otherwise "Greenwich Mean Time"
        // with "0".
        boolean summer = TimeZone.getTimeZone("Europe/London").inDaylightTime(new java.util.Date());
        // String.join writes a null element as "null", so the closing separator with nothing after
        // it means the nickname is saved as an empty string.
        assertEquals("London|England|London|GB|Europe/London|" + (summer ? "British Summer Time" : "Greenwich Mean Time")
                        + "|0|" + (summer ? "3600" : "0") + "|OK|",
                String.join("|", saved.getName(), saved.getStateName(), saved.getCityName(), saved.getCountry(),
                        saved.getLocationId(), saved.getTimeZone(), saved.getRawOffset(), saved.getDstOffset(),
                        saved.getStatus(), saved.getNickName()));
        assertEquals(51.5074, saved.getLatitude(), 1e-9);
        assertEquals(-0.1278, saved.getLongitude(), 1e-9);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void searchIsALowerCasePrefixOfAtMostTwentyCitiesFromEveryEntry() {
        MainActivity main = TestSupport.launch();
        // The dialog is opened here through the options item rather than the add button.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        AutoCompleteTextView input = searchInput(main);

        // Upper case and a trailing space still yield four suggestions.
        assertEquals(4, type(input, "LON ").size());
        List<String> all = type(input, "");
        // An empty query returns exactly twenty rows, the cap on the list.
        assertEquals(20, all.size());
        assertEquals("Abu Dhabi\nAbu Dhabi, United Arab Emirates", all.get(0));
        assertEquals(List.of("Paris\nÎle-de-France, France"), type(input, "pari"));
        // "pari" finds Paris while "ari" finds nothing, so a match must start at the beginning of
        // the city name.
        assertEquals(List.of(), type(input, "ari"));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();

        // An empty list opens the search by itself.
        main.deleteAllData();
        // With every place deleted, the search dialog reappears without any click.
        TestSupport.waitFor("the search again", () -> main.getSupportFragmentManager().findFragmentByTag("dialog")
                instanceof SearchCityDialogFragment);
    }

    @Test
    public void aFailedTimeZoneLookupEndsTheProgressAndSavesNothing() {
        MainActivity main = TestSupport.launch();
        TestSupport.waitFor("six places", () -> TestSupport.saved().size() == 6);
        // The time-zone function finds no zone beyond the pole, so the call fails.
        main.onCityItemClicked(new City(1, "Atlantis", "", "AT", "ATL", "Atlantis", 95.0, -30.0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        TestSupport.waitFor("the progress to end", () -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The count is still six once the progress has ended, so nothing was saved for the failed
        // pick.
        assertEquals(6, TestSupport.saved().size());
    }

    private static AutoCompleteTextView searchInput(MainActivity main) {
        TestSupport.waitFor("the search dialog", () -> main.getSupportFragmentManager().findFragmentByTag("dialog")
                instanceof SearchCityDialogFragment);
        // requireView throws if the fragment has no view yet, which is why the wait for the
        // fragment comes first.
        return main.getSupportFragmentManager().findFragmentByTag("dialog").requireView()
                .findViewById(R.id.autoCompleteTextView);
    }

    /** Types the text and returns the suggestions that arrive, each as "city\nsecond line". */
    private static List<String> type(AutoCompleteTextView input, String text) {
        ListAdapter before = input.getAdapter();
        input.setText(text);
        // The arrival of suggestions is detected by the adapter object changing, so a query that
        // keeps the same adapter instance makes this wait time out.
        TestSupport.waitFor("suggestions for " + text, () -> input.getAdapter() != before);
        ListAdapter adapter = input.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes getView inflate a fresh row, and the throwaway FrameLayout
            // gives that row a parent to inflate against.
            View row = adapter.getView(i, null, new FrameLayout(input.getContext()));
            rows.add(((TextView) row.findViewById(R.id.cityNameTextView)).getText() + "\n"
                    + ((TextView) row.findViewById(R.id.stateCountryTextView)).getText());
        }
        return rows;
    }
}
