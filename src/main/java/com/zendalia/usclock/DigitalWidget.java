/*
 * Drives a home-screen clock widget built with RemoteViews. For each widget id it shows a
 * location's nickname, or its name when the nickname is null or empty, sets the clock's time zone
 * to the location id and opens SplashScreenActivity on tap. Framework refreshes use the
 * three-argument updateAppWidget, which reads stored data via
 * DigitalWidgetConfigureActivity.Companion. The four-argument form takes a location directly,
 * saves its time zone and title, refreshes the widget and logs an add-widget event.
 */
package com.zendalia.usclock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zendalia.usclock.model.MyLocations;
import com.zendalia.usclock.service.LogEventsToFireBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DigitalWidget extends AppWidgetProvider {
    /**
     * Single shared Companion instance. The null argument only selects the public constructor,
     * which forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Receives the ids that need refreshing and rebuilds each one from stored data; an empty array
     * does nothing.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        int[] ids = appWidgetIds;
        int count = appWidgetIds.length;

        for (int index = 0; index < count; ++index) {
            int appWidgetId = ids[index];
            Companion.updateAppWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * Clears the stored preferences for each removed id, one call per id.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");

        int[] ids = appWidgetIds;
        int count = appWidgetIds.length;

        for (int index = 0; index < count; ++index) {
            int appWidgetId = ids[index];
            DigitalWidgetConfigureActivity.Companion.deletePref(context, appWidgetId);
        }

    }

    /**
     * No setup happens here; only the null check runs, and it throws if context is null.
     */
    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Keeps the update logic as instance methods reached through the static Companion field, so
     * code outside the provider can refresh a single widget.
     */
    public static final class Companion {

        /**
         * Rebuilds one widget from what was stored for its id. It reads preferences but never
         * writes them, and it logs nothing.
         */
        public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.digital_widget);
            MyLocations myLocation = DigitalWidgetConfigureActivity.Companion.loadTitlePref(context, appWidgetId);
            String favoriteLocationId = myLocation.getFavoriteLocation().getLocationId();
            // The nickname is used only if it is non-null and non-empty. A nickname of "Home"
            // shows Home, while a nickname of "" falls back to getName().
            if(myLocation.getFavoriteLocation().getNickName() != null && !myLocation.getFavoriteLocation().getNickName().isEmpty())
                views.setTextViewText(R.id.appwidget_title, myLocation.getFavoriteLocation().getNickName());
            else
                views.setTextViewText(R.id.appwidget_title, myLocation.getFavoriteLocation().getName());

            // Invokes setTimeZone on the clock view
            views.setString(R.id.appwidget_digital_clock, "setTimeZone", favoriteLocationId);
            // Tapping the clock starts SplashScreenActivity. Because every widget uses request
            // code 0 and an identical Intent, all of them share one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes in place.
            Intent intent2 = new Intent(context, SplashScreenActivity.class);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.appwidget_digital_clock, pendingIntent2);
            // Replaces the widget's whole view with this RemoteViews, so every value set above
            // must be set again on each call.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        /**
         * Used when a location is supplied directly. Unlike the three-argument form, it saves the
         * time zone and title before pushing the views, then logs the event.
         */
        public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, MyLocations myLocation) {
            String title, timeZone;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
            Intrinsics.checkNotNullParameter(myLocation, "location");

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.digital_widget);
            timeZone = myLocation.getFavoriteLocation().getLocationId();
            if(myLocation.getFavoriteLocation().getNickName() != null && !myLocation.getFavoriteLocation().getNickName().isEmpty())
                title = myLocation.getFavoriteLocation().getNickName();
            else
                title = myLocation.getFavoriteLocation().getName();
            views.setTextViewText(R.id.appwidget_title, title);

            // Both values are persisted under this widget id before the views are pushed.
            DigitalWidgetConfigureActivity.Companion.saveTimeZonePref(context, appWidgetId, timeZone);
            DigitalWidgetConfigureActivity.Companion.saveTitlePref(context, appWidgetId, title);

            views.setString(R.id.appwidget_digital_clock, "setTimeZone", timeZone);
            Intent intent2 = new Intent(context, SplashScreenActivity.class);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.appwidget_digital_clock, pendingIntent2);
            appWidgetManager.updateAppWidget(appWidgetId, views);

            // Logged last, after the widget update; the logged title is the same one displayed.
            LogEventsToFireBase.logAddWidgetEvent(context, title, timeZone);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
