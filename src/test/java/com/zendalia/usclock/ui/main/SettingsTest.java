/*
 * Runs the Settings journey from the drawer menu: opening Settings finishes the main activity,
 * three clicks turn on the 24-hour format, turn off flags and pick the dark theme, and the rebuilt
 * settings screen must show the new theme and switch states. Pressing back starts a new main
 * activity, whose first three rows are checked for the HH:mm pattern, the current time in each
 * row's own zone, and hidden AM/PM and flag views. The theme is read through reflection.
 */
package com.zendalia.usclock.ui.main;

import static com.zendalia.usclock.ui.main.DigitalClockListTest.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextClock;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J11: the drawer's Settings change the clock format, the flags and the theme of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void twentyFourHourClockNoFlagsAndDarkThemeShowOnMainScreenAfterBack() {
        MainActivity main = TestSupport.launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        // Main is finished when Settings opens, so the way back is the MainActivity intent that
        // Settings starts on back.
        assertTrue(main.isFinishing());

        // Builds the activity from the intent that main actually started, so Settings sees the
        // same extras the app sends.
        ActivityController<SettingsActivity> controller = TestSupport.setup(SettingsActivity.class, open);
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.clockFormatSwitch).performClick();
        settings.findViewById(R.id.showFlagSwitch).performClick();
        settings.findViewById(R.id.themeDark).performClick();
        TestSupport.settle(); // the screen is made again in the new theme
        // Read again from the controller, since the earlier reference is the instance that existed
        // before the theme change.
        settings = controller.get();
        assertEquals(R.style.AppThemeDark_NoActionBar, themeOf(settings));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.clockFormatSwitch)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.showFlagSwitch)).isChecked());

        // Back starts MainActivity explicitly and finishes Settings, so the new main screen must
        // rebuild with the saved choices.
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        MainActivity again = TestSupport.start(back);
        assertEquals(R.style.AppThemeDark_NoActionBar, themeOf(again));
        RecyclerView list = again.findViewById(R.id.digital_clock_recyclerView);
        for (int i = 0; i < 3; i++) {
            View row = DigitalClockListTest.row(list, i);
            TextClock clock = row.findViewById(R.id.digital_textClock);
            // format12Hour is read because TextClock uses that pattern when the device is not in
            // 24-hour mode, so HH:mm there gives 24-hour time either way.
            assertEquals("HH:mm", clock.getFormat12Hour().toString());
            // The expected text is formatted in the clock's own time zone, so each row is compared
            // with the time in its place.
            assertEquals(now("HH:mm", clock.getTimeZone()), clock.getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.digital_textClock_AM).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.imageView4_flag).getVisibility());
        }
    }

    /** The style the activity was given with setTheme. */
    static int themeOf(Activity activity) {
        // getThemeResId is not in the public SDK, so it is called through Robolectric's
        // ReflectionHelpers.
        return ReflectionHelpers.callInstanceMethod(activity, "getThemeResId");
    }
}
