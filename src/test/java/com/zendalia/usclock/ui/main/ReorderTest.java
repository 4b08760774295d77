package com.zendalia.usclock.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J3: a long press and drag in the digital list saves the new order, which a restart shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // three whole rows fit, so the drag ends without auto-scrolling
public class ReorderTest {

    @After
    public void resetDragFlag() {
        TestSupport.closeActivities();
        DigitalClockFragment.Companion.setDidPerformingDragAndDrop(false);
    }

    @Test
    public void draggedOrderIsSavedAndShownAfterRestart() {
        MainActivity main = TestSupport.launch();
        RecyclerView list = main.findViewById(R.id.digital_clock_recyclerView);
        TestSupport.waitFor("six rows", () -> list.getAdapter().getItemCount() == 6);
        TestSupport.settle();

        drag(list, 3, 1); // Mountain above Alaska

        List<String> moved = Arrays.asList("Hawaii", "Mountain", "Alaska", "Pacific", "Central", "Eastern");
        TestSupport.waitFor("the saved order", () ->
                !DigitalClockFragment.Companion.getDidPerformingDragAndDrop() && moved.equals(TestSupport.savedNames()));

        MainActivity restarted = TestSupport.launch();
        RecyclerView again = restarted.findViewById(R.id.digital_clock_recyclerView);
        TestSupport.waitFor("six rows", () -> again.getAdapter().getItemCount() == 6);
        for (int i = 0; i < 3; i++) {
            assertEquals(moved.get(i), DigitalClockListTest.text(DigitalClockListTest.row(again, i), R.id.name_textView));
        }
    }

    /** Long-presses the row at {@code from}, moves it up in steps over the row at {@code to}, lifts. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        float x = row.getWidth() / 2f;
        float startY = row.getTop() + row.getHeight() / 4f;
        // The dragged row swaps with an upper one once its top passes that row's top.
        float endY = startY + list.getChildAt(to).getTop() - row.getTop() - row.getHeight() / 4f;
        long downTime = SystemClock.uptimeMillis();
        touch(list, downTime, MotionEvent.ACTION_DOWN, x, startY);
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 8; step++) {
            touch(list, downTime, MotionEvent.ACTION_MOVE, x, startY + (endY - startY) * step / 8);
            idle(50); // lets the list lay out the swapped rows before the next move
        }
        touch(list, downTime, MotionEvent.ACTION_UP, x, endY);
        idle(1000); // the dropped row's settle animation ends in clearView, which saves
    }

    private static void touch(RecyclerView list, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
