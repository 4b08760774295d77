package com.zendalia.usclock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.model.MyLocations;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as its users do and waits for the work it hands to other threads. */
public final class TestSupport {
    /** The activities started through this class in the running test, oldest first. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TestSupport() {
    }

    /** Builds an activity for the intent and takes it to resumed, as the launcher would. */
    public static <T extends Activity> ActivityController<T> setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Ends the activities that the test started, newest first, while their receivers are still
     * registered. MainActivity.db is static, so a screen left open would still observe the
     * database in a later test.
     */
    public static void closeActivities() {
        List<ActivityController<?>> open = new ArrayList<>(started);
        started.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).close();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, giving Room, the app's executors and the
     * stand-ins' threads time; fails after 30 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets posted and delayed work (animations, toasts, timers) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Starts the app from the launcher: the manifest's MAIN/LAUNCHER intent, then the activity
     * that SplashScreenActivity starts. Waits for the first clock list.
     */
    public static MainActivity launch() {
        // Robolectric's phone clock starts at 1970; the clocks on screen show the time of now. It
        // is set to the start of the minute, so the few seconds that settle() adds to it while a
        // test runs never turn the minute that a TextClock without seconds last drew.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() / 60_000 * 60_000);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = setup(SplashScreenActivity.class, launcher).get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return start(next);
    }

    /** Starts MainActivity with the given intent and waits until its list has loaded. */
    public static MainActivity start(Intent intent) {
        MainActivity main = setup(MainActivity.class, intent).get();
        waitFor("the clock list", () -> {
            RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
            return list == null || (list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        });
        return main;
    }

    /** The saved locations as the app reads them, in the lists' order. */
    public static List<MyLocations> saved() {
        List<List<MyLocations>> result = new ArrayList<>();
        Observer<List<MyLocations>> observer = result::add;
        MainActivity.db.daoAccess().fetchAllData().observeForever(observer);
        waitFor("the saved locations", () -> !result.isEmpty());
        MainActivity.db.daoAccess().fetchAllData().removeObserver(observer);
        List<MyLocations> locations = new ArrayList<>(result.get(result.size() - 1));
        locations.sort(null);
        return locations;
    }

    /** Names of the saved locations, in the lists' order. */
    public static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (MyLocations location : saved()) {
            names.add(location.getName());
        }
        return names;
    }
}
