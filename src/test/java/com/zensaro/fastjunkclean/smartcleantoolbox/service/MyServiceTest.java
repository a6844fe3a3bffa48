/*
 * Runs MyService under Robolectric and drives its receivers with the same broadcasts the system
 * would send. It then checks the notifications, stored battery rows, started activities and audio
 * volume that result. setUp resets static flags and builds a freshly created service for each
 * test. The battery helper idles the main looper so receivers finish before any assertion.
 * memoryUsed shapes the reported memory info so the RAM percentage is known in advance.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import app.monitor.AppConstants;
import app.monitor.StatusBarHelper;

/** Job 24: MyService and its BatteryStatusReceiver, driven by broadcasts as the system sends them. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    /**
     * Broadcasts are sent through this application, and its system services are the ones the
     * service reads, so these sends reach receivers registered against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MyService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // Process-wide statics survive between tests in one sandbox.
        MyService.antiTheftNotified = false;
        MyService.antiTheftRunning = false;
        // Static state read by the service is zeroed so that an earlier test's plug state cannot
        // leak into this one.
        MyService.savedTime = 0;
        AppConstants.batteryPlugged = 0;
        // create() runs onCreate only, so whatever onCreate registers is in place before a test
        // sends its first broadcast.
        service = Robolectric.buildService(MyService.class).create().get();
        // getNotification on this shadow returns null for an id that is not currently posted,
        // which the tests use to assert absence.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The extras use the platform BatteryManager keys; temperature is in tenths of a degree
     * Celsius, so 300 means 30.0 °C.
     */
    private void battery(int level, int plugged, int status, int temperature) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("plugged", plugged).putExtra("status", status).putExtra("temperature", temperature));
        // Broadcast delivery is queued on the main looper; without this idle the assertions would
        // run before any receiver had been called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void memoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Multiplying before dividing keeps integer precision: a total of 4000 with percent 90
        // gives 4000 * 10 / 100 = 400 available, which is 90 % used.
        info.availMem = StatusBarHelper.getTotalMemory() * (100 - percent) / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void batteryBroadcastFillsToolbarHistoryAndNotifications() {
        memoryUsed(90);
        // A timeout of 60000 ms is one minute, which is why the toolbar below is expected to show
        // ic_1_min.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);

        Notification toolbar = notifications.getNotification(1000);
        assertNotNull(toolbar);
        // Icon type 0: the numbered level icon, public id 0x7f0800c6 + level.
        assertEquals(R.drawable.ic_status_level_57, toolbar.icon);
        assertEquals(0x7f0800c6 + 57, toolbar.icon);
        // Inflating the RemoteViews into a real parent is what lets the test read the text,
        // visibility and image state the service set.
        View view = toolbar.contentView.apply(app, new FrameLayout(app));
        assertEquals("90", ((TextView) view.findViewById(R.id.tv_ram)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress_bar_ram_2).getVisibility());
        // ImageView has no public getter for an image resource id, so the id set on it is read
        // from its internal field.
        assertEquals(R.drawable.ic_1_min, (int) ReflectionHelpers.getField(view.findViewById(R.id.img_time_out), "mResource"));
        // Only the unit suffix is checked, so the assertion holds whatever rounding the service
        // applies to the value.
        assertTrue(((TextView) view.findViewById(R.id.tv_cpu)).getText().toString().endsWith("°F"));
        // First run seeds today with the start, first and current rows.
        assertEquals(3, MyService.getDataStore(service).getBatteryRecords(AppConstants.INSTANCE.getTodayTable()).size());
        // Memory at 90 % raises 1094; level 57 unplugged is above every battery threshold.
        assertNotNull(notifications.getNotification(1094));
        assertNull(notifications.getNotification(1092));
        assertNull(notifications.getNotification(1091));

        // Same day: the single current row is updated in place.
        battery(56, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        // Only the current row is checked; the start and first rows keep their earlier levels. If
        // no current row exists, the loop asserts nothing.
        java.util.ArrayList<app.battery.model.BatteryRecord> rows = MyService.getDataStore(service).getBatteryRecords(AppConstants.INSTANCE.getTodayTable());
        for (app.battery.model.BatteryRecord row : rows) {
            if (row.state == AppConstants.INSTANCE.getTypeCurrent()) assertEquals(56, row.level);
        }
    }

    @Test
    public void toolbarOffKeepsAPlainForegroundNotification() {
        MyService.getDataStore(service).setBoolean("COLUMN_ENABLE_NOTIFY_TOOLBAR", false);
        battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        assertNull(notifications.getNotification(1000));
        // The service still calls startForeground, but with id 1100 instead of the toolbar's 1000.
        assertEquals(1100, shadowOf(service).getLastForegroundNotificationId());
        // On Android 8 and later a notification can only be posted on an existing channel, so the
        // channel must have been created.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("GreenBattery"));
    }

    @Test
    public void thresholdsRaiseTheirNotifications() {
        memoryUsed(50);
        MyService.getDataStore(service).setBoolean("COLUMN_ENABLE_FAST_CHARGE", false);
        MyService.getDataStore(service).setBoolean("COLUMN_ANTI_THEFT_ENABLE", true);
        // 1092 is for levels above the saver level and at most 30 %.
        MyService.getDataStore(service).putLong("COLUMN_BATTERY_SAVER_LEVEL", 20);
        // Charging on AC at 80 % raises 1091, and 1094 stays absent because memory use is now only
        // 50 %.
        battery(80, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 300);
        assertNotNull(notifications.getNotification(1091));
        assertNull(notifications.getNotification(1094));

        battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL, 300);
        assertNotNull(notifications.getNotification(1093));

        // Unplugged with anti-theft on: the anti-theft screen opens in mode 0 and 1096 is shown.
        battery(25, 0, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        // Unplugging clears the charging notification; level 25 is above the saver level of 20 and
        // at most 30, so 1092 appears.
        assertNull(notifications.getNotification(1091));
        assertNotNull(notifications.getNotification(1092));
        assertNotNull(notifications.getNotification(1096));
        // getNextStartedActivity removes the intent from the queue; it returns null if no activity
        // was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAntiTheft.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from mode 0.
        assertEquals(0, started.getIntExtra("EXTRA_MODE", -1));

    }

    @Test
    public void screenOffRunsKillTaskOnlyWhenEnabled() {
        MyService.getDataStore(service).setBoolean("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.killTask);

        // Order matters: killTask is never reset to null within the test, so the disabled case has
        // to be checked first.
        MyService.getDataStore(service).setBoolean("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(service.killTask);
    }

    @Test
    public void antiTheftStartRaisesVolumeAndStopRestoresIt() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume lets the stop step prove that the previous level was saved and
        // restored.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Seeded setting "6_80_ON_ON_5": volume 80 %, vibrate on, flash on, blink speed 5.
        app.sendBroadcast(new Intent("BROADCAST_ANTI_THEFT").putExtra("BROADCAST_ANTI_THEFT_START", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyService.getDataStore(service).getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        // The cast truncates, so a maximum of 15 gives 15 * 0.8 = 12.0, which becomes 12.
        assertEquals((int) (max * 0.8f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(MyService.sirenActive && MyService.alarmActive);

        app.sendBroadcast(new Intent("BROADCAST_ANTI_THEFT").putExtra("BROADCAST_ANTI_THEFT_START", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyService.getDataStore(service).getBoolean("COLUMN_ANTI_THEFT_RUNNING"));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(MyService.alarmActive || MyService.sirenActive);
        // Stopping clears the flash thread reference as well as the siren and alarm flags.
        assertNull(MyService.flashThread);
    }
}
