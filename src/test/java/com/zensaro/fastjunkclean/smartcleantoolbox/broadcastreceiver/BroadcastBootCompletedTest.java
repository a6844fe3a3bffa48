/*
 * Calls the boot receiver directly and checks which services it starts, using Robolectric's queue
 * of started services.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 26: boot (and the other listed system events) start MyService and the lock service. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastBootCompletedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsServices() {
        new BroadcastBootCompleted().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Each getNextStartedService call takes the next queued start, so MyService must also be
        // started before AppsLockService.
        assertEquals(AppsLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void otherActionsAreIgnored() {
        new BroadcastBootCompleted().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
        // A battery-low intent starts nothing, so the queue is empty and returns null.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
