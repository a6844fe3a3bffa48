/*
 * Runs the battery optimize screen until its done view shows, then presses Back. The test checks
 * that the screen finishes with RESULT_MODE 0 in its result intent. It also checks that the
 * optimize time was written to the database.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityOptimizeBatteryTest {
    @Test
    public void optimizeRunsToDoneViewAndBackStoresItsTime() {
        Context context = OptimizeScreensTestSupport.context();
        ActivityOptimizeBattery screen = Robolectric.buildActivity(ActivityOptimizeBattery.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        View done = screen.findViewById(R.id.view_done);
        assertTrue(OptimizeScreensTestSupport.runUntil(() -> done.getVisibility() == View.VISIBLE));

        // Taken after the run finishes. The later >= check therefore passes only for a time
        // written from here on, which ties the stored time to the Back press.
        long before = System.currentTimeMillis();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The default of -1 makes the check fail when the extra is missing.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("RESULT_MODE", -1));
        CleanerDatabase db = new CleanerDatabase(context);
        assertTrue(db.getLongValue("COLUMN_TIME_OPTIMIZE") >= before);
        db.closeDatabase();
    }
}
