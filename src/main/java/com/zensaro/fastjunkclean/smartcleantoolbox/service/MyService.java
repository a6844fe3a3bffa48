/*
 * Runs as a long-lived Android service that listens for battery, screen and two app-defined
 * broadcasts through one BatteryStatusReceiver, which calls back into it through the static call
 * and For accessors. From those callbacks it keeps an ongoing toolbar notification showing RAM,
 * temperature, screen timeout and torch state. It also records hourly battery levels into today,
 * yesterday and before-yesterday tables, keeps charging-session statistics in shared preferences,
 * and opens the anti-theft screen when the plugged value drops to zero. startAlarm and stopAlarm
 * drive the siren through a looping MediaPlayer plus FlashBlinkThread, VolumeControlThread and
 * VibrationThread, which share the static flags and thread fields with this class. onCreate must
 * run before any method that reads dataStore or timeOutManager, and onDestroy closes the database
 * and sets dataStore to null.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.service;

import android.support.v4.app.NotificationCompat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.battery.model.BatteryRecord;
import app.data.CleanerDatabase;
import app.monitor.AppConstants;
import app.monitor.CpuMonitor;
import app.monitor.RatingComparator;
import app.monitor.StatusBarHelper;
import app.monitor.SystemSettingsHelper;
import app.service.BatteryStatusReceiver;
import app.service.FlashBlinkThread;
import app.service.VibrationThread;
import app.service.VolumeControlThread;

import app.util.ResourceUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFlashLight;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver.AppBroadcastReceiver;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingToolbar;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MyService extends Service {
    /**
     * Set true by checkAntiTheft on each call that sees the plugged value fall from nonzero to
     * zero, and false on every other call; the launch there requires it to be false first.
     */
    public static boolean antiTheftNotified = false;
    /**
     * Set through setAntiTheftRunning. checkAntiTheft reopens the anti-theft screen in mode 4 only
     * while this is true, the database says the anti-theft is running and its activity is not.
     */
    public static boolean antiTheftRunning = false;
    /**
     * Chooses between the on and off torch icons when buildToolbarNotification runs; it does not
     * switch the torch itself.
     */
    public static boolean flashLightOn = false;
    public static long savedTime = 0;
    /**
     * Holds the FlashBlinkThread that startAlarm starts when the flash part of the setting is
     * "ON"; stopAlarm interrupts it and sets it back to null.
     */
    public static Thread alarmThread = null;
    /**
     * Legacy Camera handle used for the torch below API 23; stopAlarm stops its preview, releases
     * it and clears it.
     */
    public static Camera camera = null;
    public static Camera.Parameters cameraParams = null;
    /**
     * Ten minutes in milliseconds (600000 / 60000 = 10), the same value the toolbar switch maps to
     * the 10-minute icon; read through getDefaultTimeout.
     */
    public static long defaultTimeout = 600000;
    /**
     * Holds the VolumeControlThread, which startAlarm starts on every alarm whatever the setting
     * parts say.
     */
    public static Thread flashThread = null;
    /**
     * Set true right before the VibrationThread starts and false again in stopAlarm.
     */
    public static boolean sirenActive = false;
    public static Thread sirenThread = null;
    /**
     * Set true by startAlarm before the VolumeControlThread starts, and cleared by stopAlarm as
     * soon as the player stops.
     */
    public static boolean alarmActive = false;
    /**
     * Fetched by startAlarm and playBellAndVibrate, fetched again by stopAlarm when null, and set
     * back to null at the end of stopAlarm.
     */
    public AudioManager audioManager;
    public CameraManager cameraManager;
    public String cameraId;
    public Context context;
    public SharedPreferences.Editor editor = null;
    public Notification notification;
    public SharedPreferences pref = null;
    public CleanerDatabase dataStore;
    public SystemSettingsHelper timeOutManager;
    /**
     * The current process-killing task; startKillTask replaces it once it is no longer running.
     */
    public KillProcessTask killTask;
    /**
     * Shared by the looping siren and the one-shot bell. Each start stops and releases the
     * previous player, so at most one of them plays.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The anti-theft setting split on "_". The index fields below pick its parts, and part 0 is
     * not read in this class.
     */
    public String[] settingValues;
    public ArrayList<String> whitelist = new ArrayList<String>();
    /**
     * Music-stream volume captured by startAlarm and put back by stopAlarm. If stopAlarm runs
     * before any startAlarm, it sets the stream to 0.
     */
    public int savedVolume = 0;
    /**
     * Positions within settingValues: 1 is the volume percent, 2 the vibration switch, 3 the flash
     * switch, and 4 the time value that becomes sirenDelay.
     */
    public int volumeIndex = 1;
    public int sirenIndex = 2;
    public int alarmIndex = 3;
    public int timeIndex = 4;
    /**
     * True from the start of startAlarm until stopAlarm; other classes read it through
     * isServiceRunning.
     */
    public boolean serviceRunning = false;
    /**
     * Starts at 100 and is replaced by startAlarm with the time part times 20, so a part of "5"
     * gives 100 again and "10" gives 200. Exposed as both getSirenDelay and getFlashDuration.
     */
    public int sirenDelay = 100;
    /**
     * Last value of AppConstants.INSTANCE.getBatteryPlugged() seen by checkAntiTheft. The anti-theft
     * check fires only when that value changes from nonzero to zero.
     */
    public int lastChargeState = 0;

    /**
     * One receiver instance handles every action registered in onCreate; it is given this service
     * so it can call the static accessors.
     */
    public BroadcastReceiver screenReceiver = new BatteryStatusReceiver(this);

    /**
     * Replaces the incoming flags with 1 and returns whatever the base Service implementation
     * returns.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * dataStore and timeOutManager are created before any registration. BATTERY_CHANGED is a
     * sticky broadcast, so registering for it delivers the current battery state to the receiver
     * at once, and those callbacks may read the database through getDataStore. Registering the
     * same receiver several times adds each filter to it, and the last filter carries both
     * app-defined actions.
     */
    @Override
    public void onCreate() {
        this.timeOutManager = new SystemSettingsHelper(getApplicationContext());
        this.dataStore = new CleanerDatabase(getApplicationContext());
        registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE");
        intentFilter.addAction("BROADCAST_ANTI_THEFT");
        registerReceiver(this.screenReceiver, intentFilter);
        super.onCreate();
    }

    /**
     * The receiver is unregistered before the database closes, so no later broadcast reaches a
     * closed store; one call removes every filter added in onCreate. Afterwards dataStore is null,
     * so any accessor or task that reads it fails.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(this.screenReceiver);
        CleanerDatabase cleanerDatabase = this.dataStore;
        if (cleanerDatabase != null) {
            cleanerDatabase.closeDatabase();
            this.dataStore = null;
        }
        super.onDestroy();
    }

    /**
     * Returning null means clients can only start this service, not bind to it; onUnbind returning
     * false asks for no onRebind call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    // Accessors used by the receiver and the alarm threads.
    public static long getSavedTime() {
        return savedTime;
    }

    /**
     * Stores the time and returns it, so a caller can assign and use it in one expression;
     * savedTime is read only through getSavedTime.
     */
    public static long setSavedTime(long time) {
        savedTime = time;
        return time;
    }

    /**
     * Returns null once onDestroy has run.
     */
    public static CleanerDatabase getDataStore(MyService service) {
        return service.dataStore;
    }

    public static void callShowNotification(MyService service, int notifyId, int drawableId, int bg, int icon, String title, String text, int mode) {
        service.showNotification(notifyId, drawableId, bg, icon, title, text, mode);
    }

    public static void callUpdateBatteryHistory(MyService service, Context context, int level, int plugged, int status) {
        service.updateBatteryHistory(context, level, plugged, status);
    }

    public static boolean setFlashLightOn(boolean on) {
        flashLightOn = on;
        return on;
    }

    public static long getDefaultTimeout() {
        return defaultTimeout;
    }

    /**
     * Returns its argument unchanged.
     */
    public static long passTimeout(long timeout) {
        return timeout;
    }

    public static boolean setAntiTheftRunning(boolean running) {
        antiTheftRunning = running;
        return running;
    }

    public static void callStopAlarm(MyService service) {
        service.stopAlarm();
    }

    public static void callCheckAntiTheft(MyService service) {
        service.checkAntiTheft();
    }

    public static boolean isServiceRunning(MyService service) {
        return service.serviceRunning;
    }

    public static int getSirenDelay(MyService service) {
        return service.sirenDelay;
    }

    public static AudioManager getAudioManager(MyService service) {
        return service.audioManager;
    }

    public static String[] getSettingValues(MyService service) {
        return service.settingValues;
    }

    public static int getVolumeIndex(MyService service) {
        return service.volumeIndex;
    }

    public static void callStartKillTask(MyService service) {
        service.startKillTask();
    }

    public static void callPlayBellAndVibrate(MyService service) {
        service.playBellAndVibrate();
    }

    // The same accessors under the names the battery receiver and the flash thread call.
    public static void stopAlarmFor(MyService service) { callStopAlarm(service); }
    public static void checkAntiTheftFor(MyService service) { callCheckAntiTheft(service); }
    public static void showNotificationFor(MyService service, int notifyId, int drawableId, int bg, int icon, String title, String text, int mode) { callShowNotification(service, notifyId, drawableId, bg, icon, title, text, mode); }
    public static void recordBatteryHistoryFor(MyService service, Context context, int level, int plugged, int status) { callUpdateBatteryHistory(service, context, level, plugged, status); }
    public static void playBellFor(MyService service) { callPlayBellAndVibrate(service); }
    public static void runKillTask(MyService service) { callStartKillTask(service); }
    /**
     * Hands out the same sirenDelay value that getSirenDelay returns.
     */
    public static int getFlashDuration(MyService service) { return getSirenDelay(service); }

    /**
     * The setting string is split and parsed before the try block. It needs at least five parts,
     * with parts 1 and 4 numeric; otherwise the exception reaches the caller with serviceRunning
     * already true and no thread started. Worked case: parts [p0, "80", "ON", "OFF", "5"] on a
     * stream whose maximum is 15 give volume (int)(15 × 0.8) = 12, sirenDelay 100, a
     * VibrationThread and no FlashBlinkThread. dataStore must be set, so the service must be
     * created and not yet destroyed.
     */
    public static void startAlarm(MyService service) {
        service.serviceRunning = true;
        service.settingValues = null;
        service.settingValues = service.dataStore.getStringValue("COLUMN_ANTI_THEFT_SETTING_VALUE").split("_");
        service.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Stream 3 is AudioManager.STREAM_MUSIC. Its volume is read before being overwritten so
        // stopAlarm can restore it, and flag 0 changes the level without showing the volume panel.
        service.savedVolume = service.audioManager.getStreamVolume(3);
        // Dividing by 100.0f avoids integer division: a part of "100" gives the maximum volume and
        // "0" gives silence.
        int volume = (int) (service.audioManager.getStreamMaxVolume(3) * (Integer.parseInt(service.settingValues[service.volumeIndex]) / 100.0f));
        service.audioManager.setStreamVolume(3, volume, 0);
        service.sirenDelay = Integer.parseInt(service.settingValues[service.timeIndex]) * 20;
        // The flash thread starts only when the flash part (alarmIndex) reads exactly "ON", and
        // the vibration thread only when the vibrate part (sirenIndex) does. The volume thread
        // below always starts.
        if (service.settingValues[service.alarmIndex].equals("ON")) {
            alarmThread = new FlashBlinkThread(service);
            alarmThread.start();
        }
        // Set before the VolumeControlThread starts, so the flag is already true when that thread
        // begins.
        alarmActive = true;
        flashThread = new VolumeControlThread(service);
        flashThread.start();
        if (service.settingValues[service.sirenIndex].equals("ON")) {
            sirenActive = true;
            sirenThread = new VibrationThread(service);
            sirenThread.start();
        }
        // Any previous player, such as a bell from playBellAndVibrate, is stopped and released
        // first. The asset descriptor can be closed right after setDataSource, and prepare is
        // synchronous, so the siren is looping at full player volume when this returns. A failure
        // here is only printed, and the threads started above keep running.
        try {
            MediaPlayer player = service.mediaPlayer;
            if (player != null) {
                player.stop();
                service.mediaPlayer.release();
                service.mediaPlayer = null;
            }
            service.mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = service.getAssets().openFd("police.ogg");
            service.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            service.mediaPlayer.prepare();
            service.mediaPlayer.setLooping(true);
            service.mediaPlayer.setVolume(1.0f, 1.0f);
            service.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels one posted notification by id; any error is ignored.
     */
    public void cancelNotification(int notifyId) {
        try {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
        } catch (Exception e) {
        }
    }

    /**
     * On API 26 and above a channel must exist before a notification is posted to it, so it is
     * created first with importance 2 (IMPORTANCE_LOW). startForeground and notify both use id
     * 1000, so the second call reposts the same toolbar notification. context2 is kept in the
     * context field and used here for the app name.
     */
    public void startForegroundMode(Context context2) {
        this.context = context2;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String desc2 = this.context.getString(R.string.app_name);
            createChannel(this.context, "notification_channel_id", desc2, 2, "description");
        }
        this.notification = buildToolbarNotification();
        startForeground(1000, this.notification);
        manager.notify(1000, this.notification);
    }

    /**
     * createNotificationChannel exists only from API 26. Its only caller is createChannel, which
     * startForegroundMode reaches only behind that SDK check.
     */
    public final void registerChannel(Context ctx, NotificationChannel channels) {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channels);
    }

    public final void createChannel(Context ctx, String channelID, String channelName, int importance, String description) {
        NotificationChannel channel = new NotificationChannel(channelID, channelName, importance);
        channel.setDescription(description);
        registerChannel(ctx, channel);
    }

    /**
     * Two checks run on each call. The first opens ActivityAntiTheft in mode 0 and posts the
     * ongoing notification 1096 only when the plugged value was nonzero last call and is zero now,
     * anti-theft is enabled, and neither its activity flag nor its run flag is set. Trace: plugged
     * 1 then 0 launches once; a further call with 0 finds lastChargeState 0 and only clears
     * antiTheftNotified. The second check reopens the screen in mode 4 on every call while both
     * run flags are set and the activity flag is not.
     */
    public final void checkAntiTheft() {
        if (AppConstants.INSTANCE.getBatteryPlugged() == 0 && this.lastChargeState != 0) {
            if (!antiTheftNotified && this.dataStore.getBooleanValue("COLUMN_ANTI_THEFT_ENABLE") && !this.dataStore.getBooleanValue("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING") && !this.dataStore.getBooleanValue("COLUMN_ANTI_THEFT_RUNNING")) {
                Intent intentAntiTheft = new Intent(this, ActivityAntiTheft.class);
                intentAntiTheft.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAntiTheft.putExtra("EXTRA_MODE", 0);
                startActivity(intentAntiTheft);
                showNotification(1096, R.drawable.ic_vibration, R.drawable.bg_notify_battery_low, R.drawable.ic_vibration, getString(R.string.anti_theft), getString(R.string.enter_pass_code), 6);
            }
            antiTheftNotified = true;
        } else {
            antiTheftNotified = false;
        }
        // Updated only after the comparison; updating it first would make the unplug transition
        // invisible.
        this.lastChargeState = AppConstants.INSTANCE.getBatteryPlugged();
        if (antiTheftRunning && this.dataStore.getBooleanValue("COLUMN_ANTI_THEFT_RUNNING") && !this.dataStore.getBooleanValue("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING")) {
            Intent intentAntiTheft2 = new Intent(this, ActivityAntiTheft.class);
            intentAntiTheft2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentAntiTheft2.putExtra("EXTRA_MODE", 4);
            startActivity(intentAntiTheft2);
        }
    }

    /**
     * Any exception while building returns null instead of a notification. Priority 2 is
     * PRIORITY_MAX, and the ongoing flag keeps the notification from being swiped away. Buttons
     * use request code 0 and flags 0, and open activities or broadcast to AppBroadcastReceiver.
     */
    public final Notification buildToolbarNotification() {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notification_channel_id");
            mBuilder.setOngoing(true);
            mBuilder.setPriority(2);
            if (this.dataStore.getFloatValue("COLUMN_NOTIFICATION_ICON_TYPE") == 0.0f) {
                // Icon type 0 shows a number icon for the battery level. Any other type shows the
                // RAM usage percentage. Both offset from the same base id, so the value must
                // stay within the range of numbered icons.
                mBuilder.setSmallIcon(AppConstants.INSTANCE.getBatteryLevel() + R.drawable.ic_status_level_0);
            } else {
                mBuilder.setSmallIcon(StatusBarHelper.getRamUsagePercent(getApplicationContext()) + R.drawable.ic_status_level_0);
            }
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_notification_toolbar);
            PendingIntent pendingMainActivityIntent = PendingIntent.getActivity(this, 0, new Intent(this, SuperCleanerActivity.class), 0);
            mBuilder.setContent(contentView);
            mBuilder.setContentIntent(pendingMainActivityIntent);
            Intent activitySuperCleaner = new Intent(this, SuperCleanerActivity.class);
            activitySuperCleaner.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentView.setOnClickPendingIntent(R.id.btn_clean, PendingIntent.getActivity(this, 0, activitySuperCleaner, 0));
            Intent activityMemoryBooster = new Intent(this, ActivityMemoryBooster.class);
            activityMemoryBooster.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentView.setOnClickPendingIntent(R.id.btn_ram, PendingIntent.getActivity(this, 0, activityMemoryBooster, 0));
            // The RAM percent drives both the text and the bar. Below 80 shows grey text and the
            // first bar; 80 or more shows red text and the second bar, so 85 gives a red bar
            // filled to 85 of 100. Visibility 0 is VISIBLE and 8 is GONE, so exactly one bar
            // shows.
            int progressRam = StatusBarHelper.getRamUsagePercent(getApplicationContext());
            contentView.setTextViewText(R.id.tv_ram, "" + progressRam);
            if (progressRam < 80) {
                contentView.setTextColor(R.id.tv_ram, Color.parseColor("#AAABAC"));
                contentView.setViewVisibility(R.id.progress_bar_ram_1, 0);
                contentView.setViewVisibility(R.id.progress_bar_ram_2, 8);
                contentView.setProgressBar(R.id.progress_bar_ram_1, 100, progressRam, false);
            } else {
                contentView.setTextColor(R.id.tv_ram, Color.parseColor("#F44336"));
                contentView.setViewVisibility(R.id.progress_bar_ram_2, 0);
                contentView.setViewVisibility(R.id.progress_bar_ram_1, 8);
                contentView.setProgressBar(R.id.progress_bar_ram_2, 100, progressRam, false);
            }
            Intent activityPhoneCooler = new Intent(this, ActivityPhoneCooler.class);
            activityPhoneCooler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentView.setOnClickPendingIntent(R.id.btn_cpu, PendingIntent.getActivity(this, 0, activityPhoneCooler, 0));
            CpuMonitor monitor = CpuMonitor.INSTANCE;
            // The CPU reading is divided by 10, so a raw 452 gives 45.2. For the replacement
            // described below: a battery temperature of 31.0 turns any reading of 31.x into 39.6.
            float tempFloat = (float) (monitor.getTemperature() != 0.0d ? monitor.getTemperature() : 0.0d) / 10.0f;
            // Readings below 10, or whose whole part equals getBatteryTemperature's, are replaced by
            // that ratio plus 8.6.
            if (tempFloat < 10.0f || ((int) tempFloat) == ((int) AppConstants.INSTANCE.getBatteryTemperature())) {
                tempFloat = AppConstants.INSTANCE.getBatteryTemperature() + 8.6f;
            }
            // Celsius truncates, so 39.6 shows 39°C; otherwise 39.6 × 1.8 + 32 = 103.28 shows
            // 103°F. The colour test below uses the Celsius value for both units, so red starts at
            // 50°C, which is 122°F.
            if (this.dataStore.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS")) {
                contentView.setTextViewText(R.id.tv_cpu, ((int) tempFloat) + "°C");
            } else {
                contentView.setTextViewText(R.id.tv_cpu, ((int) ((((double) tempFloat) * 1.8d) + 32.0d)) + "°F");
            }
            if (tempFloat < 50.0f) {
                contentView.setTextColor(R.id.tv_cpu, Color.parseColor("#AAABAC"));
            } else {
                contentView.setTextColor(R.id.tv_cpu, Color.parseColor("#F44336"));
            }
            // The timeout button sends SUPER_CLEANER_TIME_OUT to AppBroadcastReceiver. The switch
            // maps the current screen-off timeout in milliseconds to an icon: 15000, 60000,
            // 120000, 300000 and 600000 each get their own icon, and any other value, including
            // 30000, shows the 30-second icon.
            Intent broadcastChangeTimeout = new Intent(this, AppBroadcastReceiver.class);
            broadcastChangeTimeout.setAction("SUPER_CLEANER_TIME_OUT");
            contentView.setOnClickPendingIntent(R.id.btn_time_out, PendingIntent.getBroadcast(this, 0, broadcastChangeTimeout, 0));
            switch (this.timeOutManager.getScreenOffTimeout()) {
                case 15000:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_15_sec);
                    break;
                case 60000:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_1_min);
                    break;
                case 120000:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_2_min);
                    break;
                case 300000:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_5_min);
                    break;
                case 600000:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_10_min);
                    break;
                default:
                    contentView.setImageViewResource(R.id.img_time_out, R.drawable.ic_30_sec);
                    break;
            }
            if (flashLightOn) {
                contentView.setImageViewResource(R.id.img_flash_light, R.drawable.ic_flash_light_on);
            } else {
                contentView.setImageViewResource(R.id.img_flash_light, R.drawable.ic_flash_light_off);
            }
            // The torch and settings buttons open ActivityFlashLight and ActivitySettingToolbar.
            Intent intentFlash = new Intent(this, ActivityFlashLight.class);
            activitySuperCleaner.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentView.setOnClickPendingIntent(R.id.btn_flash_light, PendingIntent.getActivity(this, 0, intentFlash, 0));
            Intent intent = new Intent(this, ActivitySettingToolbar.class);
            activitySuperCleaner.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentView.setOnClickPendingIntent(R.id.btn_setting, PendingIntent.getActivity(this, 0, intent, 0));
            // Theme type 0 hides both background images, 1 shows the light one, and any other
            // value shows the dark one; showNotification maps 0 to the light background instead.
            if (this.dataStore.getFloatValue("COLUMN_NOTIFICATION_THEME_TYPE") == 0.0f) {
                contentView.setViewVisibility(R.id.bg_light, 8);
                contentView.setViewVisibility(R.id.bg_dark, 8);
            } else if (this.dataStore.getFloatValue("COLUMN_NOTIFICATION_THEME_TYPE") == 1.0f) {
                contentView.setViewVisibility(R.id.bg_light, 0);
                contentView.setViewVisibility(R.id.bg_dark, 8);
            } else {
                contentView.setViewVisibility(R.id.bg_light, 8);
                contentView.setViewVisibility(R.id.bg_dark, 0);
            }
            return mBuilder.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The mode picks the activity the notification opens. Modes 1 to 5 open ActivityFastCharging,
     * PrideDexActivity, SuperCleanerActivity, ActivityMemoryBooster and ActivityPhoneCooler and
     * cancel on tap; mode 6 opens ActivityAntiTheft in mode 4 and stays ongoing. Posting with an
     * id already shown replaces that notification, while distinct ids coexist. Theme type 0 uses
     * the light background with one pair of text colours; any other value uses the dark background
     * with another pair.
     */
    public final void showNotification(int notifyId, int drawableId, int bg, int icon, String title, String text, int mode) {
        Intent intent;
        RemoteViews contentView;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notification_channel_id");
        mBuilder.setSmallIcon(drawableId);
        contentView = new RemoteViews(getPackageName(), R.layout.view_notification_normal);
        switch (mode) {
            case 1:
                intent = new Intent(this, ActivityFastCharging.class);
                mBuilder.setAutoCancel(true);
                break;
            case 2:
                intent = new Intent(this, PrideDexActivity.class);
                mBuilder.setAutoCancel(true);
                break;
            case 3:
                intent = new Intent(this, SuperCleanerActivity.class);
                mBuilder.setAutoCancel(true);
                break;
            case 4:
                intent = new Intent(this, ActivityMemoryBooster.class);
                mBuilder.setAutoCancel(true);
                break;
            case 5:
                intent = new Intent(this, ActivityPhoneCooler.class);
                mBuilder.setAutoCancel(true);
                break;
            case 6:
                intent = new Intent(this, ActivityAntiTheft.class);
                intent.putExtra("EXTRA_MODE", 4);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBuilder.setOngoing(true);
                break;
            default:
                intent = null;
                break;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        mBuilder.setContent(contentView);
        mBuilder.setContentIntent(pendingIntent);
        contentView.setImageViewResource(R.id.bg_icon, bg);
        contentView.setImageViewResource(R.id.icon_notify, icon);
        contentView.setTextViewText(R.id.tv_notify_title, title);
        contentView.setTextViewText(R.id.tv_notify_content, text);
        if (this.dataStore.getFloatValue("COLUMN_NOTIFICATION_THEME_TYPE") == 0.0f) {
            contentView.setViewVisibility(R.id.bg_light, 0);
            contentView.setViewVisibility(R.id.bg_dark, 8);
            contentView.setTextColor(R.id.tv_notify_title, getResources().getColor(R.color.color_text_time_h));
            contentView.setTextColor(R.id.tv_notify_content, getResources().getColor(R.color.color_text_time_left));
        } else {
            contentView.setViewVisibility(R.id.bg_light, 8);
            contentView.setViewVisibility(R.id.bg_dark, 0);
            contentView.setTextColor(R.id.tv_notify_title, getResources().getColor(R.color.color_text_actionbar_dark));
            contentView.setTextColor(R.id.tv_notify_content, getResources().getColor(R.color.color_text_title_actionbar_dark));
        }
        manager.notify(notifyId, mBuilder.build());
    }

    /**
     * Times are fractional hours: 14:30 gives 14 + 30/60 = 14.5, because the minute is cast to
     * float before dividing. The first half keeps hourly level records in the three day tables.
     * The second half keeps charging-session statistics in the SHARED_PREFERENCES_CHARGE_HISTORY
     * preferences, and both halves end with a commit.
     */
    public final void updateBatteryHistory(Context context, int level, int plugged, int status) {
        Calendar calendar = Calendar.getInstance();
        float hour = calendar.get(Calendar.HOUR_OF_DAY);
        float currentTime = (float) calendar.get(Calendar.MINUTE) / 60 + hour;
        float lastUpdateTime = this.dataStore.getFloatValue("BATTERY_HISTORY_LAST_UPDATE_TIME");
        this.pref = context.getSharedPreferences("SHARED_PREFERENCES_CHARGE_HISTORY", 0);
        this.editor = this.pref.edit();
        // A level below 95 clears the full flag and commits at once, so a later full status can
        // mark the battery full again.
        if (level < 95) {
            this.editor.putBoolean("BATTERY_HISTORY_IS_FULL", false);
            this.editor.commit();
        }
        // The first run seeds the today table with a start record at hour 0 and level 0, plus a
        // first and a current record at the present time. It also stores today's, yesterday's and
        // the day before's dates as yyyy-MM-dd strings for the day-change test below.
        if (this.dataStore.getBooleanValue("BATTERY_HISTORY_FIRST_TIME")) {
            this.dataStore.setBooleanValue("BATTERY_HISTORY_FIRST_TIME", false);
            this.dataStore.setFloatValue("BATTERY_HISTORY_LAST_UPDATE_TIME", currentTime);
            this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), 0.0f, 0, AppConstants.INSTANCE.getTypeStart()));
            this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), currentTime, level, AppConstants.INSTANCE.getTypeFirst()));
            this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), currentTime, level, AppConstants.INSTANCE.getTypeCurrent()));
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar todayCal = Calendar.getInstance();
            this.editor.putString("BATTERY_HISTORY_TODAY", todayFormat.format(todayCal.getTime()));
            SimpleDateFormat yesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar yesterdayCal = Calendar.getInstance();
            yesterdayCal.add(Calendar.DATE, -1);
            this.editor.putString("BATTERY_HISTORY_YESTERDAY", yesterdayFormat.format(yesterdayCal.getTime()));
            SimpleDateFormat beforeYesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar beforeYesterdayCal = Calendar.getInstance();
            beforeYesterdayCal.add(Calendar.DATE, -2);
            this.editor.putString("BATTERY_HISTORY_BEFORE_YESTERDAY", beforeYesterdayFormat.format(beforeYesterdayCal.getTime()));
            if (status == 5) {
                this.editor.putBoolean("BATTERY_HISTORY_IS_FULL", true);
            }
        } else {
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar todayCal = Calendar.getInstance();
            String today = todayFormat.format(todayCal.getTime());
            // Same day as stored: hourly records are added only when at least one hour boundary
            // has passed since the last update.
            if (today.equals(this.pref.getString("BATTERY_HISTORY_TODAY", "null"))) {
                int currentHour = (int) currentTime;
                if (currentTime - currentHour >= 0.0f) {
                    int lastHour = (int) lastUpdateTime;
                    // Trace: last update 9.75, now 12.25 gives lastHour 9 and currentHour 12. The
                    // loop inserts hours 10, 11 and 12 at the present level, stops at 13, and the
                    // last update becomes 12.25. Within the same hour nothing is inserted and the
                    // last update time stays.
                    if (currentHour - lastHour >= 1.0f) {
                        // Add one record for every full hour since the last update
                        while (true) {
                            lastHour++;
                            float time = lastHour;
                            if (!(time <= currentTime)) {
                                break;
                            }
                            this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), time, level, AppConstants.INSTANCE.getTypeHourly()));
                        }
                        if (status == 5) {
                            this.editor.putBoolean("BATTERY_HISTORY_IS_FULL", true);
                        }
                        this.dataStore.setFloatValue("BATTERY_HISTORY_LAST_UPDATE_TIME", currentTime);
                    }
                }
                // pref reads committed values only, so a true put earlier in this same call is not
                // yet seen. The first full report therefore also adds one record at the present
                // time.
                if (status == 5 && !this.pref.getBoolean("BATTERY_HISTORY_IS_FULL", false)) {
                    this.editor.putBoolean("BATTERY_HISTORY_IS_FULL", true);
                    this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), currentTime, level, AppConstants.INSTANCE.getTypeHourly()));
                }
                // The current-type record is updated rather than inserted.
                this.dataStore.updateBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), currentTime, level, AppConstants.INSTANCE.getTypeCurrent()));
            } else {
                // The day changed: fill up the rest of the stored day, then shift the days
                int lastHour = (int) lastUpdateTime;
                // The pre-increment fills the old day up to 24: a last update of 22.4 adds hours
                // 23 and 24 to the today table before the tables are shifted.
                while (++lastHour <= 24) {
                    this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), lastHour, level, AppConstants.INSTANCE.getTypeHourly()));
                }
                SimpleDateFormat yesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar yesterdayCal = Calendar.getInstance();
                yesterdayCal.add(Calendar.DATE, -1);
                String yesterday = yesterdayFormat.format(yesterdayCal.getTime());
                // When the stored today is yesterday, both tables are read and sorted before any
                // clear, since clearing first would lose them. Yesterday's records move to
                // before-yesterday, today's move to yesterday except the current-type record, and
                // the old before-yesterday day is dropped.
                if (yesterday.equals(this.pref.getString("BATTERY_HISTORY_TODAY", "null"))) {
                    ArrayList todayRecords = this.dataStore.getBatteryRecords(AppConstants.INSTANCE.getTodayTable());
                    ArrayList yesterdayRecords = this.dataStore.getBatteryRecords(AppConstants.INSTANCE.getYesterdayTable());
                    Collections.sort(todayRecords, new RatingComparator());
                    Collections.sort(yesterdayRecords, new RatingComparator());
                    this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getTodayTable());
                    this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getYesterdayTable());
                    this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getBeforeYesterdayTable());
                    for (int i = 0; i < yesterdayRecords.size(); i++) {
                        BatteryRecord record = (BatteryRecord) yesterdayRecords.get(i);
                        record.day = AppConstants.INSTANCE.getBeforeYesterdayTable();
                        this.dataStore.insertBatteryRecord(record);
                    }
                    for (int i = 0; i < todayRecords.size(); i++) {
                        BatteryRecord record = (BatteryRecord) todayRecords.get(i);
                        if (record.state != AppConstants.INSTANCE.getTypeCurrent()) {
                            record.day = AppConstants.INSTANCE.getYesterdayTable();
                            this.dataStore.insertBatteryRecord(record);
                        }
                    }
                } else {
                    SimpleDateFormat beforeYesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Calendar beforeYesterdayCal = Calendar.getInstance();
                    beforeYesterdayCal.add(Calendar.DATE, -2);
                    String beforeYesterday = beforeYesterdayFormat.format(beforeYesterdayCal.getTime());
                    // When the stored today is two days back, its records other than the current
                    // one become before-yesterday, and yesterday stays empty. Any older or missing
                    // date (the "null" default) clears all three tables.
                    if (beforeYesterday.equals(this.pref.getString("BATTERY_HISTORY_TODAY", "null"))) {
                        ArrayList todayRecords = this.dataStore.getBatteryRecords(AppConstants.INSTANCE.getTodayTable());
                        Collections.sort(todayRecords, new RatingComparator());
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getTodayTable());
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getYesterdayTable());
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getBeforeYesterdayTable());
                        for (int i = 0; i < todayRecords.size(); i++) {
                            BatteryRecord record = (BatteryRecord) todayRecords.get(i);
                            if (record.state != AppConstants.INSTANCE.getTypeCurrent()) {
                                record.day = AppConstants.INSTANCE.getBeforeYesterdayTable();
                                this.dataStore.insertBatteryRecord(record);
                            }
                        }
                    } else {
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getTodayTable());
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getYesterdayTable());
                        this.dataStore.clearBatteryRecords(AppConstants.INSTANCE.getBeforeYesterdayTable());
                    }
                }
                // The new day is seeded with one hourly record per hour from 0 through the present
                // hour, all at the present level; 3.5 gives hours 0, 1, 2 and 3, followed by a
                // current record.
                for (int i = 0; i <= (int) currentTime; i++) {
                    this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), i, level, AppConstants.INSTANCE.getTypeHourly()));
                }
                this.dataStore.insertBatteryRecord(new BatteryRecord(AppConstants.INSTANCE.getTodayTable(), currentTime, level, AppConstants.INSTANCE.getTypeCurrent()));
                this.dataStore.setFloatValue("BATTERY_HISTORY_LAST_UPDATE_TIME", currentTime);
                // The three stored dates are moved forward so the next call compares against the
                // new day.
                SimpleDateFormat newTodayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar newTodayCal = Calendar.getInstance();
                this.editor.putString("BATTERY_HISTORY_TODAY", newTodayFormat.format(newTodayCal.getTime()));
                SimpleDateFormat newYesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar newYesterdayCal = Calendar.getInstance();
                newYesterdayCal.add(Calendar.DATE, -1);
                this.editor.putString("BATTERY_HISTORY_YESTERDAY", newYesterdayFormat.format(newYesterdayCal.getTime()));
                SimpleDateFormat newBeforeYesterdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar newBeforeYesterdayCal = Calendar.getInstance();
                newBeforeYesterdayCal.add(Calendar.DATE, -2);
                this.editor.putString("BATTERY_HISTORY_BEFORE_YESTERDAY", newBeforeYesterdayFormat.format(newBeforeYesterdayCal.getTime()));
            }
        }
        // Commits the history part before the charging part starts putting its own values.
        this.editor.commit();
        // Status 2 is charging and 5 is full
        if (status != 2 && status != 5) {
            // A charge session has ended, so its mode, duration and level range are saved. A
            // duration of 5400000 ms gives 1 hour and 90 − 60 = 30 minutes, written "1h 30m", and
            // levels 20 and 80 give "From 20% to 80%". The "CHARGING_MODE mode" key is read
            // exactly as it was written when the session began, with DEFAULT_RECORD when none was
            // stored.
            if (this.pref.getBoolean("IS_CHARGING", false)) {
                this.editor.putString("LAST_CHARGING_MODE", this.pref.getString("CHARGING_MODE mode", "DEFAULT_RECORD"));
                long duration = System.currentTimeMillis() - this.pref.getLong("TIME_START", -1L);
                long hours = TimeUnit.MILLISECONDS.toHours(duration);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
                this.editor.putString("DURATION", String.format(Locale.US, "%dh %dm", hours, minutes));
                this.editor.putString("QUANTITY", ResourceUtils.newStringBuilder("From ").append(this.pref.getInt("LEVEL_START_CHARGE", 0)).append("% to ").append(AppConstants.INSTANCE.getBatteryLevel()).append("%").toString());
                // If full was first reached more than 3600000 ms (one hour) before this point,
                // STATUS_OVER grows; otherwise STATUS_HEALTHY grows. A session that never reached
                // full adds to STATUS_NORMAL.
                if (this.pref.getBoolean("IS_REALLY_FULL", false)) {
                    this.editor.putLong("LAST_FULL", System.currentTimeMillis());
                    if (System.currentTimeMillis() - this.pref.getLong("TIME_REALLY_FULL", -1L) > 3600000L) {
                        int overCount = this.pref.getInt("STATUS_OVER", 0);
                        this.editor.putInt("STATUS_OVER", overCount + 1);
                    } else {
                        int healthyCount = this.pref.getInt("STATUS_HEALTHY", 0);
                        this.editor.putInt("STATUS_HEALTHY", healthyCount + 1);
                    }
                    this.editor.commit();
                } else {
                    int normalCount = this.pref.getInt("STATUS_NORMAL", 0);
                    this.editor.putInt("STATUS_NORMAL", normalCount + 1);
                }
            }
            // Both flags are reset whether or not a session was open.
            this.editor.putBoolean("IS_REALLY_FULL", false);
            this.editor.putBoolean("IS_CHARGING", false);
        } else {
            // Start of a session: the start time and level are stored once, on the first charging
            // or full report. Plugged values 1, 2 and 4 match BatteryManager's AC, USB and
            // wireless values; any other value leaves the previous mode string.
            if (!this.pref.getBoolean("IS_CHARGING", false)) {
                this.editor.putLong("TIME_START", System.currentTimeMillis());
                if (AppConstants.INSTANCE.getBatteryPlugged() == 1) {
                    this.editor.putString("CHARGING_MODE mode", "AC");
                } else if (AppConstants.INSTANCE.getBatteryPlugged() == 2) {
                    this.editor.putString("CHARGING_MODE mode", "USB");
                } else if (AppConstants.INSTANCE.getBatteryPlugged() == 4) {
                    this.editor.putString("CHARGING_MODE mode", "WIRELESS");
                }
                this.editor.putInt("LEVEL_START_CHARGE", AppConstants.INSTANCE.getBatteryLevel());
            }
            // TIME_REALLY_FULL is set only on the first full report of a session, so the one-hour
            // test above counts from when full was first reached.
            if (status == 5) {
                if (!this.pref.getBoolean("IS_REALLY_FULL", false)) {
                    this.editor.putLong("TIME_REALLY_FULL", System.currentTimeMillis());
                }
                this.editor.putBoolean("IS_REALLY_FULL", true);
            }
            this.editor.putBoolean("IS_CHARGING", true);
        }
        this.editor.commit();
    }

    /**
     * stopForeground(true) also removes the foreground notification; the extra cancel covers an id
     * posted separately. Errors are ignored.
     */
    public void stopForegroundNotification(int notifyId) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            stopForeground(true);
            mNotificationManager.cancel(notifyId);
        } catch (Exception e) {
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends an implicit broadcast carrying only the action SUPER_CLEANER_UPDATE_WIDGET.
     */
    public void sendWidgetUpdate() {
        Intent it = new Intent();
        it.setAction("SUPER_CLEANER_UPDATE_WIDGET");
        sendBroadcast(it);
    }

    /**
     * True when any task returned by getRunningTasks has a base activity from this package,
     * compared ignoring case.
     */
    public boolean isAppRunning() {
        for (ActivityManager.RunningTaskInfo aTask : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE)) {
            if (getPackageName().equalsIgnoreCase(aTask.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * NEW_TASK is required when starting an activity from a Service context.
     */
    public void openFastCharging() {
        Intent toFrontIntent = new Intent(this, ActivityFastCharging.class);
        toFrontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(toFrontIntent);
    }

    /**
     * Raises the music stream to its maximum without restoring it afterwards, plays soft-bells.ogg
     * once and vibrates for 300 ms. Because it reuses mediaPlayer, calling it during an alarm
     * stops the siren. Errors are only printed.
     */
    public final void playBellAndVibrate() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (this.audioManager != null) {
                this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3), 0);
            }
            this.mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = getAssets().openFd("soft-bells.ogg");
            this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            this.mediaPlayer.prepare();
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.setVolume(1.0f, 1.0f);
            this.mediaPlayer.start();
            ((Vibrator) getApplication().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate((long) 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An AsyncTask can execute only once, so a finished task is replaced with a new one; while one
     * is RUNNING, further calls do nothing. THREAD_POOL_EXECUTOR lets it run alongside other
     * AsyncTasks.
     */
    public final void startKillTask() {
        if (this.killTask == null || (this.killTask != null && this.killTask.getStatus() != AsyncTask.Status.RUNNING)) {
            this.killTask = null;
            this.killTask = new KillProcessTask();
            this.killTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The kill task runs in the background while the saved mode named by
     * COLUMN_BATTERY_SAVER_MODE_WILL_RUN is applied at once, so the toast can show before killing
     * has finished.
     */
    public void enterSaveMode() {
        try {
            startKillTask();
            StatusBarHelper.applySaveMode(this.dataStore.loadSaveMode(this.dataStore.getStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")), getApplicationContext());
            showToast(getString(R.string.save_mode_is_running));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the siren, restores the saved volume, and clears alarmActive and sirenActive before
     * touching the torch, camera and threads. Each thread is then interrupted and its field
     * nulled. With no Camera held, one is opened and released at once. An error in the camera part
     * is printed and the threads are still stopped, and audioManager is nulled last so the next
     * use fetches it again.
     */
    public final void stopAlarm() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            alarmActive = false;
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            this.audioManager.setStreamVolume(3, this.savedVolume, 0);
            sirenActive = false;
            try {
                this.serviceRunning = false;
                turnTorchOff();
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                } else {
                    camera = Camera.open();
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (flashThread != null) {
                flashThread.interrupt();
                flashThread = null;
            }
            if (alarmThread != null) {
                alarmThread.interrupt();
                alarmThread = null;
            }
            if (sirenThread != null) {
                sirenThread.interrupt();
                sirenThread = null;
            }
            this.audioManager = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * API 23 and above use CameraManager.setTorchMode on the first camera id; an empty id list
     * throws inside the inner try and is printed. Below 23 it acts only on a held Camera, and
     * changes the mode only when it is "torch".
     */
    public void turnTorchOff() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                this.cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    this.cameraId = this.cameraManager.getCameraIdList()[0];
                    this.cameraManager.setTorchMode(this.cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (camera != null) {
                cameraParams = camera.getParameters();
                if (cameraParams.getFlashMode().equals("torch")) {
                    cameraParams.setFlashMode("off");
                    camera.setParameters(cameraParams);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Mirrors turnTorchOff. API 23 and above switch the torch on for the first camera id; older
     * versions set the held Camera's flash mode to "torch" and do nothing when no Camera is held.
     */
    public void turnTorchOn() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                this.cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    this.cameraId = this.cameraManager.getCameraIdList()[0];
                    this.cameraManager.setTorchMode(this.cameraId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (camera != null) {
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode("torch");
                camera.setParameters(cameraParams);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * An inner class, so it reads the outer service's dataStore and whitelist; onPreExecute and
     * onPostExecute only defer to AsyncTask.
     */
    public class KillProcessTask extends AsyncTask<Void, Void, Void> {
        public KillProcessTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The whitelist is reloaded on each run from the ignored-apps list. If dataStore
                // is null this throws, the empty catch swallows it, and nothing is killed.
                MyService.this.whitelist = null;
                MyService.this.whitelist = MyService.getDataStore(MyService.this).getIgnoredApps();
                // From API 22 on, running services are grouped by package. The process name of
                // each package's first service is cut at ":", so "com.example:remote" becomes
                // "com.example".
                if (Build.VERSION.SDK_INT > 21) {
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> hashtable = new Hashtable<>();
                    android.app.ActivityManager mActivityManager = (android.app.ActivityManager) MyService.this.getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> services = mActivityManager.getRunningServices(Integer.MAX_VALUE);
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
                        String packageName = runningServiceInfo.service.getPackageName();
                        if (hashtable.get(packageName) == null) {
                            List<ActivityManager.RunningServiceInfo> runningServiceInfos = new ArrayList<>();
                            runningServiceInfos.add(runningServiceInfo);
                            hashtable.put(packageName, runningServiceInfos);
                        } else {
                            hashtable.get(packageName).add(runningServiceInfo);
                        }
                    }
                    for (String str : hashtable.keySet()) {
                        List<ActivityManager.RunningServiceInfo> runningServiceInfos2 = hashtable.get(str);
                        // The own package is skipped ignoring case, while whitelist entries must
                        // match exactly, including case. Every other process name is passed to
                        // killBackgroundProcesses.
                        if (!runningServiceInfos2.get(0).process.split(":")[0].equalsIgnoreCase(MyService.this.getPackageName())) {
                            boolean ignore = false;
                            int i = 0;
                            while (true) {
                                if (i >= MyService.this.whitelist.size()) {
                                    break;
                                } else if (runningServiceInfos2.get(0).process.split(":")[0].equals(MyService.this.whitelist.get(i))) {
                                    ignore = true;
                                    break;
                                } else {
                                    ignore = false;
                                    i++;
                                }
                            }
                            String processName = runningServiceInfos2.get(0).process.split(":")[0];
                            if (!ignore && !processName.equalsIgnoreCase(MyService.this.getPackageName())) {
                                mActivityManager.killBackgroundProcesses(processName);
                            }
                        }
                    }
                    hashtable.clear();
                } else {
                    android.app.ActivityManager manager = (android.app.ActivityManager) MyService.this.getSystemService(ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                        if (!process.processName.equalsIgnoreCase(MyService.this.getPackageName())) {
                            boolean ignore2 = false;
                            int i2 = 0;
                            while (true) {
                                if (i2 >= MyService.this.whitelist.size()) {
                                    break;
                                } else if (process.processName.equals(MyService.this.whitelist.get(i2))) {
                                    ignore2 = true;
                                    break;
                                } else {
                                    ignore2 = false;
                                    i2++;
                                }
                            }
                            if (!ignore2 && !process.processName.equalsIgnoreCase(MyService.this.getPackageName())) {
                                manager.killBackgroundProcesses(process.processName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
