/*
 * Checks the app lock flow end to end. The test stores a pattern password, enables the locker in
 * shared preferences, marks one package as locked and makes usage stats report it as just used. It
 * then creates the lock service and waits for it to start the lock screen for that package. On the
 * lock screen a wrong pattern keeps it open with the wrong-pattern title and no passed broadcast.
 * The right pattern sends the passed broadcast, finishes the screen and clears its active flag.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;

import java.time.Duration;

import app.applock.listener.AppLockPatternListener;
import app.lock.model.AppInfo;
import app.lock.storage.LockedAppsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    private static final String PKG = "com.example.notes";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Scans every broadcast the application has sent for the passed action carrying PKG as
     * appPackageName.
     */
    private boolean passedBroadcastSent() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("action_application_passed".equals(i.getAction()) && PKG.equals(i.getStringExtra("appPackageName"))) return true;
        }
        return false;
    }

    @Test
    public void lockedAppInFrontShowsTheLockScreenWhichChecksThePattern() throws Exception {
        // The stored password is the digits of the pattern's cells in order. The pattern {1, 2, 3,
        // 5} used below matches it.
        app.getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                .putString("KEY_PASSWORD", "1235").putBoolean("KEY_APP_LOCKER_SERVICE", true).commit();
        LockedAppsStore store = new LockedAppsStore(app);
        store.lockedApps.put(PKG, new AppInfo("Notes", PKG, true));
        store.save();
        long now = System.currentTimeMillis();
        // The daily stats window spans now and PKG was last used now, so it reads as the app in
        // front.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(PKG).setFirstTimeStamp(now - 1000)
                        .setLastTimeStamp(now + 60000).setLastTimeUsed(now).build());
        // The flag is static, so it is reset to make sure the service does not treat the lock
        // screen as already open.
        ActivityAppLock.setActive(false);

        // the service polls the foreground app every 50 ms on its timer
        AppsLockService service = Robolectric.buildService(AppsLockService.class).create().get();
        Intent started = null;
        // The service's timer runs on its own thread in real time, so this polls up to 100 times
        // 20 ms, about two seconds, for the started intent.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Polling is stopped before the assertions so the timer does not keep starting lock
        // screens.
        service.stopPolling();
        assertNotNull(started);
        assertEquals(ActivityAppLock.class.getName(), started.getComponent().getClassName());
        assertEquals(PKG, started.getStringExtra("appPackageName"));

        ActivityAppLock lock = Robolectric.buildActivity(ActivityAppLock.class, started).setup().get();
        // {9, 8, 7} does not match the stored 1235, so the screen must stay open.
        new AppLockPatternListener(lock).onPatternComplete(new int[]{9, 8, 7});
        // Runs the main-looper work posted by the pattern check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(lock.isFinishing());
        assertFalse(passedBroadcastSent());
        assertEquals(app.getString(R.string.wrong_pattern), ((TextView) lock.findViewById(R.id.title_name)).getText().toString());

        new AppLockPatternListener(lock).onPatternComplete(new int[]{1, 2, 3, 5});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(passedBroadcastSent());
        assertTrue(lock.isFinishing());
        // AppLockReceiver heard it: the lock screen counts as closed for the next poll
        assertFalse(ActivityAppLock.isActive());
    }
}
