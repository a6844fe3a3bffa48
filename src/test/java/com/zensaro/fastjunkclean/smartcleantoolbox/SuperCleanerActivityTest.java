/*
 * Runs the home screen and the tools hub under Robolectric. setUp fakes the storage, permissions,
 * lock service binding and usage stats access that the home screen reads. start() builds the
 * activity, then run() steps the main looper for six seconds in 100 ms slices with short real
 * sleeps, so the splash and the first scans can finish. Each test then clicks views or presses
 * back and checks the text shown, the dialog opened, or the next activity or service started. The
 * tools hub test builds its own activity and doesn't call start().
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.TextView;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;
import com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage.ActivityBatteryUsage;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting;
import app.data.CleanerDatabase;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The home screen: start past the splash, quick junk scan and clean, tiles, back; and the tools hub. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SuperCleanerActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Set afresh before each test.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.PACKAGE_USAGE_STATS");
        // Any bind to the AppsLockService component is answered with a LocalBinder of a new
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppsLockService.class),
                new AppsLockService().new LocalBinder());
        // The data directory has 1000 blocks in all, 400 free and 400 available, so 600 of 1000
        // are in use: the 60% checked in the first test.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        // Grants usage stats access through AppOps as well as through the permission, for this
        // app's uid and package.
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        // The primary volume and this app's cache stats, which the quick scan reads per package.
        StorageVolume primary = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "primary", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(primary);
        // Empty stats for this app, keyed by the primary volume's uuid parsed as a UUID.
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(UUID.fromString(primary.getUuid()),
                app.getPackageName(), android.os.Process.myUserHandle(), new StorageStats());
    }

    // Never destroyed: its onDestroy kills the process.
    private SuperCleanerActivity start() throws Exception {
        SuperCleanerActivity a = Robolectric.buildActivity(SuperCleanerActivity.class).setup().get();
        run(6000);
        return a;
    }

    /**
     * Each 100 ms step sleeps 10 ms of real time before advancing the looper clock, so work on
     * other threads gets real time between steps. For example, 6000 ms makes 60 steps.
     */
    private static void run(int millis) throws Exception {
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void startsPastSplashAndShowsStorage() throws Exception {
        SuperCleanerActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.view_splash).getVisibility());
        assertTrue(a.getReady());
        assertEquals("60%", ((TextView) a.findViewById(R.id.tv_storage_info)).getText().toString());
        // each card shows its own description: memory boost, then the cooler
        assertEquals(a.getString(R.string.clean_ram_advertisement), ((TextView) a.findViewById(R.id.tv_clean_ram_des)).getText().toString());
        assertEquals(a.getString(R.string.cool_down), ((TextView) a.findViewById(R.id.tv_cool_down_action)).getText().toString());
        // The first service started by the screen is MyService.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void quickScanFindsPlantedJunkAndCleansIt() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File log = new File(root, "planted.log");
        File tmp = new File(root, "planted.tmp");
        // Each file gets 4096 NUL characters, which take one byte each in UTF-8.
        for (File f : new File[]{log, tmp}) {
            try (FileWriter w = new FileWriter(f)) { w.write(new char[4096]); }
        }
        SuperCleanerActivity a = start();
        // Twenty more seconds let the quick scan reach the planted files before the adapter is
        // checked.
        run(20000);
        assertNotNull(a.junkAdapter);
        // Clicking the junk card shows the selection, which must include the planted .log file.
        a.findViewById(R.id.btn_clean_junk).performClick();
        run(1000);
        assertTrue(a.getSelectedPaths().contains(log.getAbsolutePath()));
        a.findViewById(R.id.btn_clean_junk_now).performClick();
        // Eight seconds cover the cleaning, and both planted files must be gone afterwards.
        run(8000);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(((TextView) a.findViewById(R.id.tv_cleaned_finish)).getText().toString()
                .startsWith(a.getString(R.string.cleaned)));
    }

    @Test
    public void afterARecentCleanTheJunkCardOpensAdvancedCleaning() throws Exception {
        // Storing the current time under COLUMN_TIME_CLEAN_JUNK makes the junk card open advanced
        // cleaning instead of scanning.
        new CleanerDatabase(app).putLong("COLUMN_TIME_CLEAN_JUNK", System.currentTimeMillis());
        SuperCleanerActivity a = start();
        a.findViewById(R.id.btn_clean_junk).performClick();
        Intent advanced = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAdvancedCleaning.class.getName(), advanced.getComponent().getClassName());
        // Delivers result code 1000 with 5 MB as the cleaned size; the screen shows the cleaned
        // string, a space, then that size.
        shadowOf(a).receiveResult(advanced, 1000, new Intent().putExtra("RESULT_CLEANED_JUNK_SIZE", "5 MB"));
        assertEquals(a.getString(R.string.cleaned) + " 5 MB",
                ((TextView) a.findViewById(R.id.tv_cleaned_finish)).getText().toString());
    }

    @Test
    public void tilesStartTheirScreens() throws Exception {
        SuperCleanerActivity a = start();
        // ids and targets are read in pairs by index, so both arrays must keep the same order and
        // length. Memory boost, cooling and apps management each have two buttons that lead to the
        // same screen.
        int[] ids = {R.id.btn_memory_boost, R.id.btn_clean_ram, R.id.btn_phone_cooler, R.id.btn_cool_down,
                R.id.btn_battery_saver, R.id.btn_app_lock, R.id.btn_app_manager, R.id.btn_apps_manage,
                R.id.btn_setting, R.id.btn_tools};
        Class<?>[] targets = {ActivityMemoryBooster.class, ActivityMemoryBooster.class, ActivityPhoneCooler.class,
                ActivityPhoneCooler.class, PrideDexActivity.class, ActivitySetPassword.class, ActivityAppsManager.class,
                ActivityAppsManager.class, ActivitySetting.class, ActivityUsefulTools.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void backAsksToPressAgain() throws Exception {
        // Offline, so the rate dialog is not offered.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SuperCleanerActivity a = start();
        a.onBackPressed();
        assertEquals(app.getString(R.string.press_once_again_to_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithNetworkOffersRating() throws Exception {
        SuperCleanerActivity a = start();
        // Here the network is left as set up, so back shows the rate dialog rather than the toast.
        a.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.btn_star_5));
    }

    @Test
    public void updateDialogShowsTheFirstFourNotesOfALongerBody() throws Exception {
        SuperCleanerActivity a = start();
        // The notes are joined by @. The fourth note, four, goes to the fourth note view, and five
        // lies past the first four.
        SuperCleanerActivity.getPrefsHelper(a).showUpdateDialog(a.getPackageName(), "one@two@three@four@five", null, false);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("four", ((TextView) update.findViewById(R.id.content_what_new_dialog_4)).getText().toString());
    }

    @Test
    public void toolsHubButtonsStartTheirScreens() {
        // Built on its own without start(), and the clicks follow setup() directly.
        Activity tools = Robolectric.buildActivity(ActivityUsefulTools.class).setup().get();
        int[] ids = {R.id.btn_advanced_cleaning, R.id.btn_anti_theft, R.id.btn_battery_optimize, R.id.btn_big_file,
                R.id.btn_charge_history, R.id.btn_device_information};
        Class<?>[] targets = {ActivityAdvancedCleaning.class, ActivityAntiTheft.class, ActivityOptimizeBattery.class,
                ActivityBigFileClean.class, ActivityBatteryUsage.class, ActivityInformation.class};
        for (int i = 0; i < ids.length; i++) {
            tools.findViewById(ids[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
