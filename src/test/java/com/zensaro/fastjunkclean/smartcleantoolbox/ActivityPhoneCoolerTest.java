/*
 * Installs one user package and runs the phone cooler screen until its done view shows. It then
 * checks that the cool-down view is hidden and that the user package was the last one passed to
 * killBackgroundProcesses.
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

@RunWith(RobolectricTestRunner.class)
public class ActivityPhoneCoolerTest {
    @Test
    public void coolerKillsUserAppsAndRunsToDoneView() {
        Context context = OptimizeScreensTestSupport.context();
        OptimizeScreensTestSupport.install("zz.user.app", false);
        // EXTRA_KILL is false, matching how the information screen launches this activity.
        ActivityPhoneCooler cooler = Robolectric.buildActivity(ActivityPhoneCooler.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        View done = cooler.findViewById(R.id.view_done);
        assertTrue(OptimizeScreensTestSupport.runUntil(() -> done.getVisibility() == View.VISIBLE));
        // The done view replaces the cool-down view rather than sitting beside it.
        assertEquals(View.GONE, cooler.findViewById(R.id.view_cool_down).getVisibility());
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("zz.user.app", shadowOf(am).getBackgroundPackage());
    }
}
