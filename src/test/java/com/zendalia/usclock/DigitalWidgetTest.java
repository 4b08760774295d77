/*
 * Plays the home screen's side of the clock widgets against Robolectric's widget manager. It
 * places widgets of both providers, runs each configure screen with the placed id and taps a row
 * of the six saved locations. It then reads the drawn title and time zone back through the shadow.
 * Later updates and deletions show that each widget id keeps its own saved values in the
 * "com.zendalia.usclock.DigitalWidget" preferences file. A configure screen started without an id
 * must close as cancelled.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.model.MyLocations;
import com.zendalia.usclock.service.UserPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.Executors;

/** J10: the home screen adds a clock widget, configures it from the saved list, updates and removes it. */
@RunWith(RobolectricTestRunner.class)
public class DigitalWidgetTest {
    /**
     * The fields are built fresh for each test method. manager and home wrap the same
     * AppWidgetManager, so widgets created through home are the ones the providers update.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager home = shadowOf(manager);

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    /** Starts the configure screen for the widget as the home screen does. */
    private static Activity open(Class<? extends Activity> screen, int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return TestSupport.setup(screen, intent).get();
    }

    /** Starts the configure screen and taps the given row; returns the finished screen. */
    private Activity configure(Class<? extends Activity> screen, int widgetId, int row) {
        Activity activity = open(screen, widgetId);
        RecyclerView list = activity.findViewById(R.id.digital_clock_recyclerView_widget);
        // Six is the count of seeded default zones. Waiting for it keeps the row indexes below
        // valid: 0 is Hawaii, 2 is Pacific and 5 is Eastern.
        TestSupport.waitFor("the saved locations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(row);
        // RecyclerView binds rows only during layout. The scroll is requested first, and the loop
        // waits until a view holder for that position exists before clicking it.
        TestSupport.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return activity;
    }

    /**
     * A configure screen counts as done only if it is finishing, returned RESULT_OK and echoed the
     * same widget id. The default of -1 makes a missing extra fail the last check.
     */
    private static void assertConfigured(Activity activity, int widgetId) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(widgetId, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /**
     * Reads the widget's current view from the shadow. With recreation switched on below, this
     * view is rebuilt from the latest update.
     */
    private String title(int widgetId, int titleId) {
        return ((TextView) home.getViewFor(widgetId).findViewById(titleId)).getText().toString();
    }

    private String zone(int widgetId, int clockId) {
        return ((TextClock) home.getViewFor(widgetId).findViewById(clockId)).getTimeZone();
    }

    @Test
    public void pickingALocationDrawsTheWidgetAndUpdatesAndRemovalUseItsOwnValues() throws Exception {
        TestSupport.launch();
        // saved() is sorted in list order, so index 2 is Pacific. Its nickname becomes the
        // expected title "West Coast".
        MyLocations pacific = TestSupport.saved().get(2);
        pacific.getFavoriteLocation().setNickName("West Coast");
        // The update runs on a separate executor thread, and get() blocks until it is written. The
        // new nickname is therefore in the database before any widget reads it.
        Executors.newSingleThreadExecutor().submit(() -> MainActivity.db.daoAccess().updateRecord(pacific)).get();
        int first = home.createWidget(DigitalWidget.class, R.layout.digital_widget);
        int second = home.createWidget(DigitalWidget.class, R.layout.digital_widget);
        // Two widgets of the first provider check that ids of one provider do not share values.
        // The third, of DigitalWidget2, checks the second layout's own view ids.
        int other = home.createWidget(DigitalWidget2.class, R.layout.digital_widget2);

        assertConfigured(configure(DigitalWidgetConfigureActivity.class, first, 0), first);
        assertEquals("Hawaii", title(first, R.id.appwidget_title));
        assertEquals("US/Hawaii", zone(first, R.id.appwidget_digital_clock));
        // Tapping the drawn clock starts SplashScreenActivity from the application context. That
        // is why the application's shadow is asked, not an activity's.
        home.getViewFor(first).findViewById(R.id.appwidget_digital_clock).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());

        // Row 2 is Pacific, whose nickname is now "West Coast". Its title is checked after the
        // update below.
        assertConfigured(configure(DigitalWidgetConfigureActivity.class, second, 2), second);
        assertConfigured(configure(DigitalWidgetConfigureActivity2.class, other, 5), other);
        assertEquals("Eastern", title(other, R.id.appwidget_title2));
        assertEquals("US/Eastern", zone(other, R.id.appwidget_digital_clock2));

        // A later update draws each widget afresh from what was saved for its own id.
        home.setAlwaysRecreateViewsDuringUpdate(true);
        // Both ids go through one onUpdate call. first must still read Hawaii and second must read
        // its own West Coast and US/Pacific, so values are looked up per id and not per call.
        home.getAppWidgetProviderFor(first).onUpdate(app, manager, new int[] {first, second});
        home.getAppWidgetProviderFor(other).onUpdate(app, manager, new int[] {other});
        assertEquals("Hawaii", title(first, R.id.appwidget_title));
        assertEquals("West Coast", title(second, R.id.appwidget_title));
        assertEquals("US/Pacific", zone(second, R.id.appwidget_digital_clock));
        assertEquals("Eastern", title(other, R.id.appwidget_title2));
        assertEquals("US/Eastern", zone(other, R.id.appwidget_digital_clock2));

        // Removing a widget deletes only its own values.
        home.getAppWidgetProviderFor(first).onDeleted(app, new int[] {first});
        // Mode 0 is Context.MODE_PRIVATE. This is the file the widgets keep their per-id values
        // in.
        SharedPreferences saved = app.getSharedPreferences("com.zendalia.usclock.DigitalWidget", 0);
        // The whole map is passed as the failure message, so a leftover Hawaii entry shows which
        // key kept it.
        assertFalse(saved.getAll().toString(), saved.getAll().toString().contains("Hawaii"));
        assertFalse(saved.getAll().toString().contains("US/Hawaii"));
        // After first is gone, second and other must still draw their own values. The deletion
        // removed nothing of theirs.
        home.getAppWidgetProviderFor(first).onUpdate(app, manager, new int[] {second});
        home.getAppWidgetProviderFor(other).onUpdate(app, manager, new int[] {other});
        assertEquals("West Coast", title(second, R.id.appwidget_title));
        assertEquals("Eastern", title(other, R.id.appwidget_title2));
        home.getAppWidgetProviderFor(other).onDeleted(app, new int[] {other});
        // Only second is still configured at this point, and the file must hold exactly two
        // entries.
        assertEquals(2, saved.getAll().size());
    }

    @Test
    public void configureListShowsTheFirstRowIn24HourTimeWhenSet() {
        TestSupport.launch();
        UserPreference.set24HourFormat(app, true);
        RecyclerView list = open(DigitalWidgetConfigureActivity2.class, home.createWidget(DigitalWidget2.class, R.layout.digital_widget2))
                .findViewById(R.id.digital_clock_recyclerView_widget);
        TestSupport.waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        TextClock clock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.digital_textClock);
        assertEquals("HH:mm|HH:mm", clock.getFormat24Hour() + "|" + clock.getFormat12Hour());
    }

    @Test
    public void startedWithoutWidgetIdClosesCancelled() {
        TestSupport.launch();
        int widget = home.createWidget(DigitalWidget.class, R.layout.digital_widget);
        assertConfigured(configure(DigitalWidgetConfigureActivity.class, widget, 1), widget);
        int widget2 = home.createWidget(DigitalWidget2.class, R.layout.digital_widget2);
        assertConfigured(configure(DigitalWidgetConfigureActivity2.class, widget2, 1), widget2);

        for (Class<? extends Activity> screen : new Class[] {DigitalWidgetConfigureActivity.class, DigitalWidgetConfigureActivity2.class}) {
            // The empty intent carries no EXTRA_APPWIDGET_ID. Each screen must finish at once with
            // RESULT_CANCELED.
            Activity activity = TestSupport.setup(screen, new Intent()).get();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }
}
