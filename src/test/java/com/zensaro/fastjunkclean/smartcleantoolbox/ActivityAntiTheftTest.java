/*
 * Drives ActivityAntiTheft under Robolectric by drawing patterns on its PatternsLockView with
 * synthetic touches. It then checks the stored CleanerDatabase values, view visibility and the
 * anti-theft broadcasts. open builds the activity with a mode extra. draw plays a gesture through
 * the centres of the listed nodes, then advances the main looper so reset timers and posted work
 * run. sent filters the broadcasts Robolectric recorded. The tests cover setting and confirming a
 * pattern, rejecting a mismatched confirmation, and stopping the alarm countdown with the stored
 * pattern.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityAntiTheftTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityAntiTheft open(int mode) {
        // The intent the tools hub (mode 5) or MyService on unplug (mode 0) sends.
        Intent intent = new Intent(context, ActivityAntiTheft.class).putExtra("EXTRA_MODE", mode);
        return Robolectric.buildActivity(ActivityAntiTheft.class, intent).setup().get();
    }

    /** Draws the cells (1-9) on the pattern view and lets its reset timer run. */
    private static void draw(ActivityAntiTheft a, int... cells) {
        PatternsLockView plv = a.findViewById(R.id.plv_pass);
        long t = SystemClock.uptimeMillis();
        // Sends cells.length + 1 events: DOWN on the first cell, MOVE on each later one, then UP
        // repeating the last. For 1, 5, 9, 6 that is DOWN@1, MOVE@5, MOVE@9, MOVE@6, UP@6.
        for (int i = 0; i <= cells.length; i++) {
            // Node number n is child n - 1, because the view adds its nodes in order 1 to 9.
            View node = plv.getChildAt(cells[Math.min(i, cells.length - 1)] - 1);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event uses the node's centre, which lies inside its hit circle, and all share
            // the same time stamp t.
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    (node.getLeft() + node.getRight()) / 2f, (node.getTop() + node.getBottom()) / 2f, 0));
        }
        // Two seconds of main-looper time lets the view's posted timer start, and lets any reset
        // delay up to that long run out before the next draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Computed from the full broadcast history on each call, so the counts grow over the course of
     * a test.
     */
    private List<Intent> antiTheftBroadcasts() {
        return sent("BROADCAST_ANTI_THEFT");
    }

    @Test
    public void fromToolsSetsPatternAndEnables() {
        ActivityAntiTheft a = open(5);
        // open(5) leaves the static mode field at 1.
        assertEquals(1, ActivityAntiTheft.mode);
        // The same pattern is drawn twice before confirming; the mismatched test below shows that
        // two different drawings are not saved.
        draw(a, 1, 5, 9, 6);
        draw(a, 1, 5, 9, 6);
        a.findViewById(R.id.btn_confirm).performClick();
        CleanerDatabase db = new CleanerDatabase(context);
        assertTrue(db.getBooleanValue("COLUMN_ANTI_THEFT_ENABLE"));
        // The pattern is stored as "pass_" followed by its node numbers in touch order.
        assertEquals("pass_1596", db.getStringValue("COLUMN_ANTI_THEFT_PASS"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_anti_theft_setting).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_pass).getVisibility());

        // The flash alert row flips its own switch and the stored flash field ("6_80_ON_ON_5").
        a.findViewById(R.id.btn_flash_alert).performClick();
        assertFalse(((SwitchButton) a.findViewById(R.id.switch_flash_alert)).isChecked());
        assertTrue(((SwitchButton) a.findViewById(R.id.switch_vibrate)).isChecked());
        // Only the fourth underscore-separated field changes, from ON to OFF.
        assertEquals("6_80_ON_OFF_5", db.getStringValue("COLUMN_ANTI_THEFT_SETTING_VALUE"));
    }

    @Test
    public void mismatchedConfirmationIsNotSaved() {
        ActivityAntiTheft a = open(5);
        draw(a, 1, 2, 3);
        draw(a, 3, 2, 1);
        a.findViewById(R.id.btn_confirm).performClick();
        assertFalse(new CleanerDatabase(context).getBooleanValue("COLUMN_ANTI_THEFT_ENABLE"));
    }

    @Test
    public void unplugCountdownStartsAlarmAndRightPatternStopsIt() {
        // Stored state before opening: the feature is on, the pattern is 7-4-1-5, and a settings
        // value is present.
        CleanerDatabase db = new CleanerDatabase(context);
        db.saveBooleanValue("COLUMN_ANTI_THEFT_ENABLE", true);
        db.saveStringValue("COLUMN_ANTI_THEFT_PASS", "pass_7415");
        db.saveStringValue("COLUMN_ANTI_THEFT_SETTING_VALUE", "3_80_ON_ON_5");
        ActivityAntiTheft a = open(0);
        // Five seconds of looper time pass, after which exactly one start broadcast must have been
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, antiTheftBroadcasts().size());
        // The default is false, so the extra must be present and true.
        assertTrue(antiTheftBroadcasts().get(0).getBooleanExtra("BROADCAST_ANTI_THEFT_START", false));

        draw(a, 1, 2, 3); // wrong pattern: alarm goes on
        assertEquals(1, antiTheftBroadcasts().size());
        assertFalse(a.isFinishing());

        draw(a, 7, 4, 1, 5); // right pattern: stop broadcast, one-time alert disables the feature
        assertEquals(2, antiTheftBroadcasts().size());
        // The default is true here, so the assertion needs the extra sent explicitly as false.
        assertFalse(antiTheftBroadcasts().get(1).getBooleanExtra("BROADCAST_ANTI_THEFT_START", true));
        assertTrue(a.isFinishing());
        assertFalse(db.getBooleanValue("COLUMN_ANTI_THEFT_ENABLE"));
    }

    /**
     * Robolectric records every broadcast the application sends; this keeps those with the given
     * action, in send order.
     */
    private static List<Intent> sent(String action) {
        List<Intent> list = new java.util.ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) list.add(i);
        }
        return list;
    }
}
