/*
 * Runs the advanced clean screen on files planted in shadow external storage. setUp pauses frames,
 * queues AsyncTask work, mounts storage, grants storage and usage-stats access, and registers one
 * primary volume. The test plants a log, a temp file, an empty directory, an APK, a download and a
 * big file, reports a cache size for this app, and pumps the queued tasks until the adapter's list
 * exists. It then checks each group, ticks the APK group and cleans. Last, it checks what was
 * deleted, the summed size shown and the result set on finish. plant and pump are reused by the
 * big file test.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import app.cleaner.model.JunkGroup;
import app.mireria.adapter.MireRiaAdapter;
import app.monitor.FileSizeFormatter;

/** Job 3: the advanced clean scans planted junk into its categories and deletes exactly what is selected. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdvancedCleaningTest {
    /**
     * Cache size in bytes reported for this app's own package only. Every other installed package
     * reports 0.
     */
    private static final long CACHE = 8192;
    /**
     * Filled by the overridden AsyncTask executor and drained by pump. Each test instance has its
     * own queue.
     */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private File root;

    static File plant(File dir, String name, long size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // setLength gives the file exactly the requested length without writing content, so sizes
        // in the assertions match the bytes given here.
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(size); }
        return f;
    }

    /** Runs the queued background tasks (once the screen has stored them), then moves the main looper on. */
    static void pump(ArrayDeque<Runnable> tasks, BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 100 ms looper time each, about 40 seconds virtual. When the budget
        // runs out, pump returns quietly and the caller's assertions report the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            while (!tasks.isEmpty()) {
                // Each task runs on its own thread and is joined for up to 10 s, so tasks run one
                // at a time in queue order. Tasks queued while others run are picked up by the
                // same while loop.
                Thread t = new Thread(tasks.poll());
                t.start();
                t.join(10000);
            }
            // Advancing the looper after the queue drains delivers results the tasks posted back
            // to the main thread, which may queue further tasks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        // spinners and animations loop; frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        // AsyncTask work is stored instead of run, so nothing scans until pump starts the threads.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Usage-stats access is set to allowed for this app's own uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // one primary volume, where every installed app reports its cache (see cacheStats)
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setFsUuid(null).build());
    }

    /**
     * Gives every installed application a StorageStats on the default volume. Only this app
     * reports CACHE, so the expected system cache total is 8192 bytes.
     */
    private static void cacheStats(Context context) {
        for (ApplicationInfo ai : context.getPackageManager().getInstalledApplications(0)) {
            // StorageStats is created and filled through reflection, since the test needs to set
            // its cacheBytes field directly.
            StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
            ReflectionHelpers.setField(stats, "cacheBytes", ai.packageName.equals(context.getPackageName()) ? CACHE : 0L);
            shadowOf((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .addStorageStats(StorageManager.UUID_DEFAULT, ai.packageName, Process.myUserHandle(), stats);
        }
    }

    @Test
    public void scansIntoCategoriesCleansTheSelectionAndReturnsTheSize() throws Exception {
        File log = plant(new File(root, "logs"), "app.log", 1000);
        File tmp = plant(new File(root, "work"), "x.tmp", 2000);
        File empty = new File(root, "emptydir");
        empty.mkdirs();
        File apk = plant(new File(root, "apps"), "game.apk", 3000);
        File download = plant(new File(root, "Download"), "report.pdf", 4000);
        File big = plant(new File(root, "Movies"), "big.bin", 12L * 1024 * 1024);

        ActivityAdvancedCleaning a = Robolectric.buildActivity(ActivityAdvancedCleaning.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        // Called after setup but before pump runs the queued scan, so the stats are registered
        // when the scan asks for them.
        cacheStats(a);
        // The adapter and its list view are set up by the scan, so both being non-null marks the
        // scan result as shown.
        pump(tasks, () -> a.getCleaner() != null && a.getCleaner().adapter != null && a.getCleaner().adapter.listView != null);
        MireRiaAdapter adapter = a.getCleaner().adapter;

        assertEquals(CACHE, (long) adapter.systemCacheSize);
        // Groups 1, 3 and 4 must each hold exactly one entry: the APK, the download and the big
        // file.
        assertEquals(apk.getAbsolutePath(), single(adapter, 1));
        assertEquals(download.getAbsolutePath(), single(adapter, 3));
        assertEquals(big.getAbsolutePath(), single(adapter, 4));
        HashSet<String> junk = new HashSet<>();
        // Every junk group starts checked. Together their paths must be exactly the log, the temp
        // file and the empty directory.
        for (JunkGroup g : adapter.adCacheItems) {
            assertTrue(g.checked);
            junk.addAll(g.paths);
        }
        assertEquals(new HashSet<>(Arrays.asList(log.getAbsolutePath(), tmp.getAbsolutePath(), empty.getAbsolutePath())), junk);

        // select the APK group; junk files (ad cache) are selected from the start, download and big file are not
        groupCheckBox(adapter.listView, 1).performClick();
        a.findViewById(R.id.btn_clean_junk).performClick();
        // Pumps the cleaning tasks until the done view is visible.
        pump(tasks, () -> a.doneView.getVisibility() == View.VISIBLE);

        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertFalse(empty.exists());
        assertTrue(download.exists());
        assertTrue(big.exists());
        // The expected total is 8192 cache + 3000 APK + 1000 log + 2000 temp + 4096 for the empty
        // directory, which is 18288 bytes. The download and big file are excluded.
        String size = FileSizeFormatter.formatSizeWithUnit((double) (CACHE + 3000 + 1000 + 2000 + 4096));
        assertEquals(a.getString(R.string.cleaned) + " " + size, ((TextView) a.findViewById(R.id.tv_clean_junk_done_info)).getText().toString());

        a.finish();
        // On finish the screen sets result code 1000 and passes the same formatted size string
        // back.
        assertEquals(1000, shadowOf(a).getResultCode());
        assertEquals(size, shadowOf(a).getResultIntent().getStringExtra("RESULT_CLEANED_JUNK_SIZE"));
    }

    /**
     * Asserts the group has exactly one child and returns that child's label, which holds the file
     * path.
     */
    private static String single(MireRiaAdapter adapter, int group) {
        assertEquals(1, adapter.getChildrenCount(group));
        return ((JunkGroup) adapter.getChild(group, 0)).label;
    }

    /**
     * Only rows currently attached to the list are searched for a cb_group box tagged with the
     * group index. If the group's row is not on screen, the search throws.
     */
    private static View groupCheckBox(ExpandableListView list, int group) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.cb_group);
            if (box != null && Integer.valueOf(group).equals(box.getTag())) return box;
        }
        throw new AssertionError("group " + group + " not shown");
    }
}
