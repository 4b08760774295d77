/*
 * Opens the app-private "spotlight_view_preferences" file once per instance; markShown stores true
 * under the given tag, and apply() writes it in the background.
 */
package com.calrinix.view.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpotlightPrefs {
    public SharedPreferences prefs;

    public SpotlightPrefs(Context context) {
        prefs = context.getSharedPreferences("spotlight_view_preferences", Context.MODE_PRIVATE);
    }

    public final void markShown(String tag) {
        prefs.edit().putBoolean(tag, true).apply();
    }
}
