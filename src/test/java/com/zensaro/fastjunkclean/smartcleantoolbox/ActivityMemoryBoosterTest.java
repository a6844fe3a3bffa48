/*
 * Runs the memory booster screen until its done view shows. One user package and one system
 * package are installed in the shadow package manager first. The test then checks which package
 * was killed and that the boost time was written to the database. A second instance, only created,
 * must open straight into its done state.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityMemoryBoosterTest {
    @Test
    public void boostKillsUserAppsStoresItsTimeAndShowsDoneView() {
        Context context = OptimizeScreensTestSupport.context();
        // Above API 25 every installed non-system package is killed; system ones are left alone.
        OptimizeScreensTestSupport.install("zz.user.app", false);
        OptimizeScreensTestSupport.install("zzz.system.app", true);
        // Taken before the screen starts, so the stored boost time must be at or after this
        // moment.
        long before = System.currentTimeMillis();

        ActivityMemoryBooster booster = Robolectric.buildActivity(ActivityMemoryBooster.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        View done = booster.findViewById(R.id.view_done);
        assertTrue(OptimizeScreensTestSupport.runUntil(() -> done.getVisibility() == View.VISIBLE));

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package passed to killBackgroundProcesses. Here that must be
        // the user app.
        assertEquals("zz.user.app", shadowOf(am).getBackgroundPackage());
        CleanerDatabase db = new CleanerDatabase(context);
        assertTrue(db.getLongValue("COLUMN_TIME_DELAY_CLEAN_RAM") >= before);
        db.closeDatabase();

        // Reopened within six seconds of that stored time, the screen goes straight to its done view.
        ActivityMemoryBooster again = Robolectric.buildActivity(ActivityMemoryBooster.class,
                new Intent().putExtra("EXTRA_KILL", false)).create().get();
        // Only create() ran on this instance, so the done view is already chosen by the end of
        // onCreate from the stored time.
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_done).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.view_boost).getVisibility());
    }
}
