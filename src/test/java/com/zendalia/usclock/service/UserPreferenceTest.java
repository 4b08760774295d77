/*
 * Tests the mapping between theme names and styles. Each name is stored with setTheme, applied to
 * an activity with setMyTheme, and the resulting style is read back.
 */
package com.zendalia.usclock.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zendalia.usclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The theme names the settings store, and the style each screen takes from them. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferenceTest {

    @Test
    public void eachThemeNameSelectsItsStyleAndOthersFallBackToPink() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Before any name has been stored, the pink style applies.
        UserPreference.setMyTheme(activity); // nothing chosen yet
        assertEquals(R.style.AppThemePink_NoActionBar, themeOf(activity));

        // Names and styles pair by index. "default", the capitalised "Dark" and the unknown "teal"
        // all give pink, so matching is exact and case-sensitive.
        String[] names = {"dark", "blue", "green", "red", "pink", "purple", "default", "Dark", "teal"};
        int[] styles = {R.style.AppThemeDark_NoActionBar, R.style.AppTheme, R.style.AppThemeGreen,
                R.style.AppThemeRed_NoActionBar, R.style.AppThemePink_NoActionBar, R.style.AppTheme_NoActionBar,
                R.style.AppThemePink_NoActionBar, R.style.AppThemePink_NoActionBar, R.style.AppThemePink_NoActionBar};
        for (int i = 0; i < names.length; i++) {
            UserPreference.setTheme(activity, names[i]);
            UserPreference.setMyTheme(activity);
            assertEquals(names[i], styles[i], themeOf(activity));
        }
    }

    private static int themeOf(Activity activity) {
        // getThemeResId is not public API on Activity, so it is reached through Robolectric's
        // reflection helper.
        return ReflectionHelpers.callInstanceMethod(activity, "getThemeResId");
    }
}
