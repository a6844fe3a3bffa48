/*
 * Robolectric tests for PatternsLockView: layOut() sizes the view to 300 by 300 and records each
 * listener callback as a string in events, and draw() feeds it a touch sequence. Each test then
 * compares the recorded sequence. One test checks the digits reported while a pattern is drawn;
 * the other checks that touches are ignored while a result is shown and that the delayed reset
 * clears the pattern.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternsLockViewTest {
    private final List<String> events = new ArrayList<>();

    private PatternsLockView layOut() {
        PatternsLockView view = new PatternsLockView(RuntimeEnvironment.getApplication());
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        // Touches only map to cells once the view has its size, which gives the 100 px cells that
        // draw() relies on.
        view.layout(0, 0, 300, 300);
        view.setGestureCallback(new PatternsLockView.OnPatternListener() {
            public void onPatternProgress(int[] numbers) { events.add("progress " + join(numbers)); }
            public void onPatternComplete(int[] numbers) { events.add("complete " + join(numbers)); }
            public void onPatternCleared() { events.add("cleared"); }
        });
        return view;
    }

    private static String join(int[] numbers) {
        StringBuilder sb = new StringBuilder();
        // Digits are joined with no separator, so {1, 5, 9} becomes "159".
        for (int n : numbers) sb.append(n);
        return sb.toString();
    }

    // Cells are 100 px; (50,50) is cell 1, (150,150) cell 5, (250,250) cell 9.
    private static void draw(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is a DOWN, the last an UP and the rest MOVEs, 1 ms apart; a
            // two-point list is just DOWN then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void drawnPatternIsReportedAsCellDigits() {
        PatternsLockView view = layOut();
        // Trace: DOWN at cell 1 gives progress 1, the corner point (100,100) adds nothing, cell 5
        // gives 15, the repeated point adds nothing, the MOVE to cell 9 gives 159 and the UP
        // completes.
        draw(view, new float[][]{{50, 50}, {100, 100}, {150, 150}, {150, 150}, {250, 250}, {250, 250}});
        assertEquals(Arrays.asList("progress 1", "progress 15", "progress 159", "complete 159"), events);
        assertEquals(3, view.getSelectedNodes().size());
    }

    @Test
    public void shownResultIgnoresTouchesUntilTheDelayedResetClearsIt() {
        PatternsLockView view = layOut();
        draw(view, new float[][]{{250, 50}, {150, 50}, {50, 50}, {50, 50}});
        // After this call the second drawing, cells 7 to 9, adds no event, as the list below
        // shows.
        view.updateState(true, true, false, 0L);
        draw(view, new float[][]{{50, 250}, {250, 250}});
        assertEquals(Arrays.asList("progress 3", "progress 32", "progress 321", "complete 321"), events);

        view.updateState(true, false, true, 300L);
        // 400 ms is past the 300 ms passed above, so the reset has run and reported cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("cleared", events.get(events.size() - 1));
        assertTrue(view.getSelectedNodes().isEmpty());
    }
}
