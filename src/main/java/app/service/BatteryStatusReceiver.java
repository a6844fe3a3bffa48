/*
 * Reacts to the service's broadcasts, mostly battery changes. It caches the readings in
 * AppConstants.INSTANCE, then runs a chain of threshold checks that start fast charge or battery
 * saver, run the kill task, and show or cancel notifications 1091 to 1095. Each check pairs a
 * persisted NOTIFY_SHOW or RUNNING boolean in the service's data store with one condition that
 * sets it and another that clears it, so an alert fires once and re-arms only after the clearing
 * condition. Other actions drive the toolbar notification, the screen-off kill, the smart-charge
 * screen and the anti-theft alarm, and each handled broadcast ends with checkAntiTheftFor.
 */
package app.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivitySmartCharge;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

import app.monitor.AppConstants;
import app.monitor.CpuMonitor;
import app.monitor.StatusBarHelper;

import app.util.ResourceUtils;

public class BatteryStatusReceiver extends BroadcastReceiver {

    /**
     * Keeps the owning service, whose context, data store and notification helpers every branch
     * below uses.
     */
    public BatteryStatusReceiver(MyService myService) {
        this.service = myService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str;
        // A null context or intent, or a service without an application context, skips the whole
        // receiver, including the anti-theft check and the logging.
        if (context != null && intent != null && this.service.getApplicationContext() != null) {
            try {
                // An intent with no action makes getAction return null, so this equals call throws
                // a NullPointerException, which the RuntimeException handler logs.
                if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                    // Plugged falls back to -1 when the extra is absent, and -1 counts as plugged
                    // in for every != 0 test below.
                    AppConstants.INSTANCE.setPlugged(intent.getIntExtra("plugged", -1));
                    AppConstants.INSTANCE.setLevel(intent.getIntExtra("level", 0));
                    // Battery temperature arrives in tenths of a degree, so an extra of 315 is
                    // stored as 31.5.
                    AppConstants.INSTANCE.setTemperature(((float) intent.getIntExtra("temperature", 0)) / ((float) 10));
                    AppConstants.INSTANCE.setStatus(intent.getIntExtra("status", -1));
                    // With the toolbar enabled, the service's own foreground notification is
                    // refreshed. Otherwise, on API 26 and later, a minimal notification is still
                    // posted through startForeground.
                    if (MyService.getDataStore(this.service).getBoolean("COLUMN_ENABLE_NOTIFY_TOOLBAR")) {
                        this.service.startForegroundMode(this.service.getApplicationContext());
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        MyService myService = this.service;
                        // The channel must exist and the notification needs a small icon, or the
                        // system rejects the foreground notification.
                        myService.createChannel(myService.getApplicationContext(), "GreenBattery", myService.getString(R.string.app_name), 2, "description");
                        // The icon id is offset by the battery level, so a level of 42 selects the
                        // drawable id 42 past ic_status_level_0.
                        Notification notification = new Notification.Builder(this.service.getApplicationContext(), "GreenBattery").setSmallIcon(AppConstants.INSTANCE.getBatteryLevel() + R.drawable.ic_status_level_0).build();
                        myService.startForeground(1100, notification);
                    }
                    // Widgets and battery history are updated on every battery broadcast, before
                    // any of the checks below.
                    this.service.sendWidgetUpdate();
                    MyService.recordBatteryHistoryFor(this.service, context, AppConstants.INSTANCE.getBatteryLevel(), AppConstants.INSTANCE.getBatteryPlugged(), AppConstants.INSTANCE.getBatteryStatus());
                    // While getBatteryPlugged is nonzero and getBatteryLevel is below 100, fast charge
                    // starts once; the RUNNING flag keeps it from restarting on later broadcasts.
                    if (AppConstants.INSTANCE.getBatteryPlugged() != 0 && !MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_FAST_CHARGE_RUNNING") && AppConstants.INSTANCE.getBatteryLevel() < 100) {
                        if (!this.service.isAppRunning() && MyService.getDataStore(this.service).getBoolean("COLUMN_ENABLE_FAST_CHARGE")) {
                            MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_FAST_CHARGE_RUNNING", true);
                            this.service.openFastCharging();
                        } else if (!this.service.isAppRunning() && !MyService.getDataStore(this.service).getBoolean("COLUMN_FAST_CHARGE_NOTIFY_SHOW")) {
                            MyService.getDataStore(this.service).setBoolean("COLUMN_FAST_CHARGE_NOTIFY_SHOW", true);
                            MyService.showNotificationFor(this.service, 1091, R.drawable.ic_fast_charge_notify, R.drawable.bg_notify_fast_charge, R.drawable.ic_fast_charge_notify, this.service.getString(R.string.notify_fast_charge_title), this.service.getString(R.string.notify_fast_charge_content), 1);
                        }
                    } else if (AppConstants.INSTANCE.getBatteryPlugged() == 0) {
                        this.service.cancelNotification(1091);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_FAST_CHARGE_NOTIFY_SHOW", false);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_FAST_CHARGE_RUNNING", false);
                    }
                    // The saved time is shared with the battery-saver check below, so whichever
                    // branch runs the kill task first restarts the interval for both.
                    if (MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_FAST_CHARGE_RUNNING") && System.currentTimeMillis() - MyService.getSavedTime() > MyService.getDefaultTimeout()) {
                        MyService.setSavedTime(System.currentTimeMillis());
                        MyService.runKillTask(this.service);
                    }
                    // Battery saver starts when getBatteryPlugged is 0 and getBatteryLevel is at or below
                    // the stored threshold, once per session.
                    if (AppConstants.INSTANCE.getBatteryPlugged() == 0 && AppConstants.INSTANCE.getBatteryLevel() <= MyService.getDataStore(this.service).getInt("COLUMN_BATTERY_SAVER_LEVEL") && !MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_SAVER_RUNNING")) {
                        if (!this.service.isAppRunning() && MyService.getDataStore(this.service).getBoolean("COLUMN_ENABLE_BATTERY_SAVER")) {
                            MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_SAVER_RUNNING", true);
                            this.service.enterSaveMode();
                        }
                    } else if (AppConstants.INSTANCE.getBatteryPlugged() == 0 && !this.service.isAppRunning() && !MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_SAVER_NOTIFY_SHOW") && AppConstants.INSTANCE.getBatteryLevel() <= 30) {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_SAVER_NOTIFY_SHOW", true);
                        MyService.showNotificationFor(this.service, 1092, R.drawable.ic_notify_small_battery_low, R.drawable.bg_notify_battery_low, R.drawable.ic_notify_low, this.service.getString(R.string.notify_battery_low_title), this.service.getString(R.string.notify_battery_low_content), 2);
                    } else if (AppConstants.INSTANCE.getBatteryPlugged() != 0) {
                        this.service.cancelNotification(1092);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_SAVER_NOTIFY_SHOW", false);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_SAVER_RUNNING", false);
                    }
                    if (MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_SAVER_RUNNING") && System.currentTimeMillis() - MyService.getSavedTime() > MyService.getDefaultTimeout()) {
                        // Advances the saved time like the fast-charge branch, so the kill task
                        // runs at most once per getDefaultTimeout interval here too.
                        MyService.setSavedTime(System.currentTimeMillis());
                        MyService.runKillTask(this.service);
                    }
                    // getBatteryStatus must equal exactly 5; the SHOW flag keeps the notification and
                    // bell to once per episode.
                    if (AppConstants.INSTANCE.getBatteryStatus() == 5 && !MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_FULL_NOTIFY_SHOW")) {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_FULL_NOTIFY_SHOW", true);
                        MyService.showNotificationFor(this.service, 1093, R.drawable.ic_notify_battery_full, R.drawable.bg_notify_fast_charge, R.drawable.ic_notify_battery_full, this.service.getString(R.string.notify_battery_full_title), this.service.getString(R.string.notify_battery_full_content), 3);
                        if (MyService.getDataStore(this.service).getBoolean("COLUMN_BATTERY_FULL_REMIND")) {
                            MyService.playBellFor(this.service);
                        }
                    }
                    // Clears the full notification when getBatteryLevel drops below 100 or
                    // getBatteryPlugged becomes 0, re-arming the check above.
                    if (AppConstants.INSTANCE.getBatteryLevel() < 100 || AppConstants.INSTANCE.getBatteryPlugged() == 0) {
                        this.service.cancelNotification(1093);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_BATTERY_FULL_NOTIFY_SHOW", false);
                    }
                    // Memory uses a gap between two limits: the notice appears at 80 percent or
                    // more and clears at 75 or less, so a value of 77 keeps whatever state it had.
                    if (StatusBarHelper.getMemoryUsagePercent(context) >= 80 && !MyService.getDataStore(this.service).getBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW")) {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", true);
                        MyService.showNotificationFor(this.service, 1094, R.drawable.ic_speed, R.drawable.bg_notify_battery_low, R.drawable.ic_speed, this.service.getString(R.string.memory_high), this.service.getString(R.string.touch_to_boost_phone_up), 4);
                    } else if (StatusBarHelper.getMemoryUsagePercent(context) <= 75) {
                        this.service.cancelNotification(1094);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", false);
                    }
                    // The CPU reading is treated as tenths of a degree, like the battery reading.
                    float temperature = ((float) CpuMonitor.INSTANCE.getTemperature()) / 10.0f;
                    // Without a usable CPU reading, estimate it from the battery temperature
                    if (temperature < 10.0f || ((int) temperature) == ((int) AppConstants.INSTANCE.getBatteryTemperature())) {
                        temperature = AppConstants.INSTANCE.getBatteryTemperature() + 8.6f;
                    }
                    // Temperature also has a gap: the alert shows at 60 or more, clears at 55 or
                    // less, and is left unchanged in between.
                    if (temperature >= 60.0f && !MyService.getDataStore(this.service).getBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW")) {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW", true);
                        MyService.showNotificationFor(this.service, 1095, R.drawable.ic_notify_temp_high, R.drawable.bg_notify_battery_low, R.drawable.ic_notify_temp_high_large, this.service.getString(R.string.notify_temp_high_title), this.service.getString(R.string.notify_temp_high_content), 5);
                    } else if (temperature <= 55.0f) {
                        this.service.cancelNotification(1095);
                        MyService.getDataStore(this.service).setBoolean("COLUMN_CPU_HIGH_NOTIFY_SHOW", false);
                    }
                } else if (intent.getAction().equals("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE")) {
                    // Mode 0 stores the flashlight state and redraws the toolbar when the toolbar
                    // is enabled. Mode 1 removes notification 1000, and any other mode does
                    // nothing.
                    int intExtra = intent.getIntExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0);
                    if (intExtra == 0) {
                        MyService.setFlashLightOn(intent.getBooleanExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", false));
                        if (MyService.getDataStore(this.service).getBoolean("COLUMN_ENABLE_NOTIFY_TOOLBAR")) {
                            this.service.startForegroundMode(this.service.getApplicationContext());
                        }
                    } else if (intExtra == 1) {
                        this.service.stopForegroundNotification(1000);
                    }
                } else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    // Screen-off sets the anti-theft state to false and, if the setting is
                    // enabled, runs the kill task.
                    MyService.setAntiTheftRunning(false);
                    if (MyService.getDataStore(this.service).getBoolean("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF")) {
                        MyService.runKillTask(this.service);
                    }
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    // The smart-charge screen opens on screen-on only while the cached plugged
                    // value is nonzero.
                    if (MyService.getDataStore(this.service).getBoolean("COLUMN_ENABLE_SMART_CHARGE_TRACKING") && AppConstants.INSTANCE.getBatteryPlugged() != 0) {
                        Intent smartChargeIntent = new Intent(this.service, ActivitySmartCharge.class);
                        // A new task is required when a Service starts an activity.
                        smartChargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.service.startActivity(smartChargeIntent);
                    }
                } else if (intent.getAction().equals("BROADCAST_ANTI_THEFT")) {
                    // A missing START extra counts as a start request.
                    if (intent.getBooleanExtra("BROADCAST_ANTI_THEFT_START", true)) {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_ANTI_THEFT_RUNNING", true);
                        MyService.startAlarm(this.service);
                    } else {
                        MyService.getDataStore(this.service).setBoolean("COLUMN_ANTI_THEFT_RUNNING", false);
                        this.service.cancelNotification(1096);
                        MyService.stopAlarmFor(this.service);
                    }
                } else if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                    // Unlocking sets the anti-theft state to true before the check below runs.
                    MyService.setAntiTheftRunning(true);
                }
                // Runs after every action, including ones that match no branch, but not after a
                // caught exception.
                MyService.checkAntiTheftFor(this.service);
                return;
            } catch (RuntimeException e) {
                StringBuilder builder = ResourceUtils.newStringBuilder("MyService batteryInfoReceiver RuntimeException = ");
                builder.append(e.getMessage());
                str = builder.toString();
            } catch (Exception e) {
                StringBuilder builder = ResourceUtils.newStringBuilder("MyService batteryInfoReceiver Exception = ");
                builder.append(e.getMessage());
                str = builder.toString();
            }
            // Only the exception paths reach this log, because the normal path returns above.
            Log.i("sam.kx", str);
        }
    }

    /**
     * Set once in the constructor; every branch dereferences it, so it must not be null.
     */
    public final MyService service;
}
