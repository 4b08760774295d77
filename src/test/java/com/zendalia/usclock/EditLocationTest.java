/*
 * Opens a saved place's detail and renames or deletes it through the edit dialog or the toolbar's
 * menu, then reads the saved list back through TestSupport. In portrait the detail is its own
 * LocationDetailActivity, which must finish after a change. In landscape it is a fragment in
 * MainActivity's right pane, which must be emptied while MainActivity stays open. The helpers idle
 * or wait on the main looper before touching the menu or dialog.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.ui.main.LocationDetailActivity;
import com.zendalia.usclock.ui.main.LocationDetailActivityFragment;
import com.zendalia.usclock.ui.main.LocationDetailTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** J8 and J9: renaming and deleting a place from its detail, on the detail screen and in the right pane. */
@RunWith(RobolectricTestRunner.class)
public class EditLocationTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }
    /**
     * The six seeded names in list order, as savedNames returns them.
     */
    private static final List<String> DEFAULTS = Arrays.asList("Hawaii", "Alaska", "Pacific", "Mountain", "Central", "Eastern");

    @Test
    public void editButtonRenamesThePlaceAndEmptyTextChangesNothing() {
        MainActivity main = TestSupport.launch();
        LocationDetailActivity detail = LocationDetailTest.openDetail(main, "Mountain");
        detail.findViewById(R.id.editLocationFloatingActionButton).performClick();

        // Empty text must leave the dialog open, keep the detail screen and change no saved name.
        done(detail, "");
        assertFalse(detail.isFinishing());
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof EditLocationDialogFragment);
        assertEquals(DEFAULTS, TestSupport.savedNames());

        done(detail, "Denver");
        // Mountain sits at index 3, and the renamed row stays at that index. The name and the
        // nickname must both become the typed text.
        TestSupport.waitFor("the new name", () -> TestSupport.savedNames().get(3).equals("Denver"));
        FavoriteLocation renamed = TestSupport.saved().get(3).getFavoriteLocation();
        assertEquals("Denver|Denver", renamed.getName() + "|" + renamed.getNickName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deleteButtonAndDeleteActionRemoveThePlaceAndGoBack() {
        MainActivity main = TestSupport.launch();
        LocationDetailActivity detail = LocationDetailTest.openDetail(main, "Mountain");
        // action_edit opens the edit dialog. Its button2 deletes the place.
        menuAction(detail, R.id.action_edit);
        dialogView(detail).findViewById(R.id.button2).performClick();
        TestSupport.waitFor("Mountain deleted", () -> !TestSupport.savedNames().contains("Mountain"));
        assertTrue(detail.isFinishing());

        LocationDetailActivity central = LocationDetailTest.openDetail(main, "Central");
        // action_delete removes the place directly, without the dialog. After both deletions the
        // four names left keep their relative order.
        menuAction(central, R.id.action_delete);
        TestSupport.waitFor("Central deleted", () -> TestSupport.savedNames().equals(Arrays.asList("Hawaii", "Alaska", "Pacific", "Eastern")));
        assertTrue(central.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheRightPaneRenamesAndDeletesThroughMainActivity() {
        MainActivity main = TestSupport.launch();
        LocationDetailTest.tapRow(main, "Mountain");
        TestSupport.waitFor("the detail pane", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_for_detail) instanceof LocationDetailActivityFragment);
        assertEquals("Mountain", ((TextView) main.findViewById(R.id.textView_name)).getText().toString());

        menuAction(main, R.id.action_edit);
        done(main, "Denver");
        TestSupport.waitFor("the new name", () -> TestSupport.savedNames().get(3).equals("Denver"));
        assertEquals("Denver", TestSupport.saved().get(3).getFavoriteLocation().getNickName());

        menuAction(main, R.id.action_edit);
        dialogView(main).findViewById(R.id.button2).performClick();
        // Only the renamed Mountain is deleted in this test, so five of the six remain.
        TestSupport.waitFor("Denver deleted", () -> TestSupport.savedNames().size() == 5);
        assertFalse(TestSupport.savedNames().contains("Denver"));
        // Deleting from the pane removes the detail fragment but must not finish MainActivity.
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_for_detail));
        assertFalse(main.isFinishing());
    }

    /** Picks the item from the toolbar's options menu. */
    private static void menuAction(AppCompatActivity activity, int id) {
        // Pending main-looper work is run before the toolbar's menu is read.
        // performIdentifierAction returns false when no item with that id is present, and
        // assertTrue turns that into a failure.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private static android.view.View dialogView(AppCompatActivity activity) {
        // The dialog is added under the tag "dialog" from posted work. requireView would throw if
        // it were read before the fragment has a view.
        TestSupport.waitFor("the edit dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog")
                instanceof EditLocationDialogFragment);
        return activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
    }

    /** Types the text in the edit dialog and presses Done on the keyboard. */
    private static void done(AppCompatActivity activity, String text) {
        EditText input = dialogView(activity).findViewById(R.id.editLocationEditText);
        input.setText(text);
        // Sending IME_ACTION_DONE to the field stands for the keyboard's Done key. The idle
        // afterwards runs what the dialog posts in response.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
