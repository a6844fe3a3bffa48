/*
 * Runs the apps manager screen under Robolectric with three test packages and checks its user app
 * list, size sorting, APK backup, uninstall flow and loose APK file list. setUp installs the
 * packages and records their code sizes in sizes. open() gives those sizes to the screen's storage
 * stats service before building the activity, then drains the main looper so loading is finished.
 * fragment() and testApps() read results back from the screen's fragments. select() ticks a row by
 * calling the row click listener with a view tagged with the row's index.
 */
package app.appsmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import app.model.ListItem;
import app.model.apps.AppInfo;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

@RunWith(RobolectricTestRunner.class)
public class AppsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps a package name to its code bytes; install() fills it and open() reads it, and any
     * package missing here gets 0.
     */
    private final Map<String, Long> sizes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen built later reads show_ads_in_app as false.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        // Both permissions are granted up front, so the screen finds storage and usage stats
        // access already given.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.PACKAGE_USAGE_STATS);
        // AsyncTask work runs on the calling thread, so loading and backup finish within the click
        // or idle that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The sizes registered in open() use StorageManager.UUID_DEFAULT as their volume key.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", Environment.getExternalStorageDirectory(), "primary", Process.myUserHandle(), "mounted")
                .setIsPrimary(true).setFsUuid(null).build()); // the primary volume has no uuid
        // The labels differ from the package names, so the backup test can tell label-named files
        // apart. The sizes 100 and 500 fix the expected descending order, 500 before 100.
        install("com.test.alpha", "Alpha", 0, 100);
        install("com.test.beta", "Zeta", 0, 500);
        // FLAG_SYSTEM puts this package in systemApps rather than userApps, as the first test
        // checks.
        install("com.test.sys", "System", ApplicationInfo.FLAG_SYSTEM, 50);
    }

    /**
     * Writes the package name's bytes as the APK file, so the file for com.test.alpha is 14 bytes
     * long. Both sourceDir and publicSourceDir point at that file.
     */
    private void install(String pkg, String label, int flags, long appBytes) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(pkg.getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        sizes.put(pkg, appBytes);
    }

    private ActivityAppsManager open() {
        ActivityController<ActivityAppsManager> controller = Robolectric.buildActivity(ActivityAppsManager.class,
                new Intent().putExtra("EXTRA_KILL", false));
        // Sizes come from the screen's own StorageStatsManager (one per context); every installed
        // package answers, since the last one's answer is what shows the list.
        StorageStatsManager statsManager = controller.get().getSystemService(StorageStatsManager.class);
        // The loop also covers installed packages that install() didn't add, such as the app under
        // test, and getOrDefault gives them 0 code bytes.
        for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
            // The object is built, and its codeBytes field set, through reflection rather than a
            // public API.
            StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
            ReflectionHelpers.setField(stats, "codeBytes", sizes.getOrDefault(info.packageName, 0L));
            shadowOf(statsManager).addStorageStats(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle(), stats);
        }
        // setup() runs create, start and resume, and idling the main looper afterwards runs the
        // tasks those steps posted, so the list is filled when open() returns.
        ActivityAppsManager a = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test with the type's
     * simple name when none is attached.
     */
    private <T extends Fragment> T fragment(ActivityAppsManager a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Keeps only the test packages, so the app's own entry and any other listed packages don't
     * affect the expected strings. Each entry reads label=size, for example com.test.beta=500.
     */
    private List<String> testApps(AppsManagerFragment f) {
        List<String> out = new ArrayList<>();
        for (ListItem item : f.userApps) {
            if (item.label.startsWith("com.test.")) out.add(item.label + "=" + item.size);
        }
        return out;
    }

    @Test
    public void listsUserAppsWithSizesAndSortsBothWays() {
        ActivityAppsManager a = open();
        AppsManagerFragment f = fragment(a, AppsManagerFragment.class);
        // Largest first at start; the system app goes to the other group.
        assertEquals("[com.test.beta=500, com.test.alpha=100]", testApps(f).toString());
        boolean systemListed = false;
        // The flag is or-accumulated over the whole system list, so the package's position in it
        // doesn't matter.
        for (ListItem item : f.systemApps) systemListed |= item.label.equals("com.test.sys");
        assertTrue(systemListed);
        // The first click turns the order ascending, and the second click restores descending.
        a.findViewById(R.id.btn_sort).performClick();
        assertEquals("[com.test.alpha=100, com.test.beta=500]", testApps(f).toString());
        a.findViewById(R.id.btn_sort).performClick();
        assertEquals("[com.test.beta=500, com.test.alpha=100]", testApps(f).toString());
    }

    @Test
    public void aCardWhoseIdIsNoUuidStillListsEveryApp() {
        File card = new File(app.getCacheDir(), "card");
        card.mkdirs();
        // The card's fsUuid, 1234-ABCD, is not in java.util.UUID form, and the list must still
        // hold both user apps with their sizes.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "card", card, "card", Process.myUserHandle(), "mounted").setFsUuid("1234-ABCD").build());
        ShadowChoreographer.setPaused(true); // the loading spinner turns until the list is shown
        ActivityAppsManager a = open();
        // Advancing the clock by one second lets tasks delayed up to then run, including frame
        // callbacks held back by the paused choreographer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppsManagerFragment f = fragment(a, AppsManagerFragment.class);
        assertEquals("[com.test.beta=500, com.test.alpha=100]", testApps(f).toString());
    }

    /**
     * Looks for the row whose label equals pkg and passes a bare View tagged with that row's index
     * to the listener built with 0 and the fragment's adapter. When no label matches, nothing is
     * clicked.
     */
    private void select(AppsManagerFragment f, String pkg) {
        for (int i = 0; i < f.userApps.size(); i++) {
            if (f.userApps.get(i).label.equals(pkg)) {
                View row = new View(app);
                row.setTag(i);
                new unnamed.AppsManagerClickListener(0, AppsManagerFragment.getAdapter(f)).onClick(row);
            }
        }
    }

    @Test
    public void backupCopiesSelectedApks() throws Exception {
        ActivityAppsManager a = open();
        AppsManagerFragment f = fragment(a, AppsManagerFragment.class);
        select(f, "com.test.alpha");
        // Only alpha is ticked, so only its APK is copied, and idling runs whatever the click
        // posted.
        f.getView().findViewById(R.id.btn_backup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy is named after the label, Alpha, not the package name.
        File copy = new File(Environment.getExternalStorageDirectory(), "Smart Clean Toolbox/Backup APK/Alpha.apk");
        assertTrue(copy.exists());
        // The length is the same 14 bytes that install() wrote, so the whole file was copied.
        assertEquals("com.test.alpha".length(), copy.length());
        assertFalse(new File(copy.getParentFile(), "Zeta.apk").exists());
    }

    @Test
    public void uninstallAsksForEachSelectedPackage() {
        ActivityAppsManager a = open();
        AppsManagerFragment f = fragment(a, AppsManagerFragment.class);
        select(f, "com.test.alpha");
        select(f, "com.test.beta");
        // Uninstall opens one ACTION_DELETE screen at a time, and the second one is checked only
        // after the first result comes back.
        f.getView().findViewById(R.id.btn_uninstall).performClick();
        Intent first = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, first.getAction());
        String firstPkg = first.getData().getSchemeSpecificPart();
        // The package is removed from the package manager before RESULT_OK is delivered, so it is
        // already gone when the screen handles the result.
        shadowOf(app.getPackageManager()).deletePackage(firstPkg);
        shadowOf(a).receiveResult(first, android.app.Activity.RESULT_OK, null);
        Intent second = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, second.getAction());
        String secondPkg = second.getData().getSchemeSpecificPart();
        // The test doesn't check which package comes first, only that two different test packages
        // are asked for.
        assertTrue(firstPkg.startsWith("com.test.") && secondPkg.startsWith("com.test.") && !firstPkg.equals(secondPkg));
    }

    @Test
    public void listsPlantedApkFilesAndDeletesThem() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File installed = new File(dir, "alpha.apk");
        File loose = new File(dir, "other.apk");
        try (FileOutputStream o1 = new FileOutputStream(installed); FileOutputStream o2 = new FileOutputStream(loose)) {
            o1.write(new byte[10]);
            o2.write(new byte[20]);
        }
        // Only alpha.apk gets archive info, as version 2.0 of the installed com.test.alpha;
        // other.apk has none.
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.test.alpha";
        archive.versionName = "2.0";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(installed.getAbsolutePath(), archive);
        ActivityAppsManager a = open();
        ApkManagerFragment f = fragment(a, ApkManagerFragment.class);
        // The archive of an installed package lands in apkList, and the file with no known package
        // lands in apkItems.
        assertEquals(1, f.apkList.size());
        assertEquals("com.test.alpha", f.apkList.get(0).packageName);
        assertEquals(1, f.apkItems.size());
        assertEquals(loose.getAbsolutePath(), f.apkItems.get(0).absolutePath);
        // Laying out the list binds both headers and orders no further refresh.
        int[] refreshes = {0};
        f.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { refreshes[0]++; }
        });
        View list = f.getView().findViewById(R.id.expandableListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(0, refreshes[0]);
        // Select the not-installed file and delete it through the confirm dialog.
        View row = new View(app);
        row.setTag(0);
        // The row tagged 0, with the listener built as 2 over the adapter, ticks other.apk, the
        // only entry in apkItems.
        new unnamed.ApkManagerClickListener(2, f.adapter).onClick(row);
        f.getView().findViewById(R.id.btn_delete).performClick();
        // Delete first opens a confirm dialog, and its OK button performs the deletion.
        f.backupDlgs.dialog.findViewById(R.id.btn_ok).performClick();
        // Only the ticked loose file is removed; the installed package's APK and its apkList entry
        // stay.
        assertFalse(loose.exists());
        assertTrue(installed.exists());
        assertEquals(0, f.apkItems.size());
        assertEquals(1, f.apkList.size());
    }
}
