/*
 * Starts the app under Robolectric the way a launcher would and reports what its main screen
 * shows. It follows the launch intent to the first activity and then the intent that activity
 * starts. It waits until the clock list holds at least six rows, then prints the toolbar title and
 * one line per list row. Last, it draws the window into a PNG when native graphics are available.
 * The 360×640 dp qualifier fixes the screen size, so the output is the same from run to run.
 */
package com.zendalia.usclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, under Robolectric (the app's host here): the
 * manifest's MAIN/LAUNCHER intent starts SplashScreenActivity, whose intent starts MainActivity.
 * Prints what the main screen shows and saves it as target/main-screen.png.
 * Run: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Robolectric's phone clock starts at 1970; the clocks on screen show the time of now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared there rather than a fixed class; if the package has no launcher activity,
        // launcher is null and the next line throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so any activity the splash
        // starts by then is recorded for getNextStartedActivity.
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // Returns null if the splash has not started anything yet, in which case
        // next.getComponent() fails the test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();

        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        // Polls at most 200 times with 50 ms of real sleep, about 10 s, until the adapter exists
        // and has six or more items; idling runs the main-thread tasks, and the sleep gives work
        // on other threads time to post back.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 6); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Advances the main looper's clock by 2 s and runs every task scheduled within that span,
        // so delayed updates are on screen before reading.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        System.out.println("Started " + first.getSimpleName() + ", then " + main.getClass().getSimpleName());
        System.out.println("Toolbar: " + text(main, R.id.titleTextView));
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds a fresh holder for each position instead of reading attached children, so rows
        // scrolled off screen are printed too; a null adapter prints no rows.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // Name is left-aligned in 12 columns and time zone in 20; hidden or missing views
            // print as empty strings.
            System.out.println(String.format("%-12s %-20s %s %s  %s", text(row, R.id.name_textView), text(row, R.id.timezone_textView),
                    text(row, R.id.digital_textClock), text(row, R.id.digital_textClock_AM), text(row, R.id.textViewForTime)));
        }

        try {
            View decor = main.getWindow().getDecorView();
            // A decor view that was never laid out has zero size, and createBitmap then throws
            // IllegalArgumentException, which the catch below turns into a message.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            // LinkageError covers native graphics libraries that fail to load; the test still
            // passes without the image.
            System.out.println("No screenshot, native graphics unavailable: " + e);
        }
    }

    private static CharSequence text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static CharSequence text(View root, int id) {
        TextView view = root.findViewById(id);
        // Treats INVISIBLE and GONE the same as a missing view, so the printed columns show only
        // what a user could see.
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText();
    }
}
