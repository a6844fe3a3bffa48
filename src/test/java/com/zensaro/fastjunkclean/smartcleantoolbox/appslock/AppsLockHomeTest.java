/*
 * Checks the app lock home screen. A pattern must match the stored password before the app list
 * shows, and ticking an app in the list writes it to apps_locked.json, while a second tick removes
 * it. setUp stores the password, installs one launcher app, and grants usage stats and overlay
 * access. start() opens the screen with the lock view requested and drains the main looper.
 * Background tasks run inline, so the list is built by the time start() returns.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.applock.listener.HomePatternListener;
import app.lock.storage.LockedAppsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppsLockHomeTest {
    /**
     * The one launcher app that the tests lock and unlock.
     */
    private static final String PKG = "com.example.notes";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stored password 1235 holds the digits of the pattern the first test expects to be
        // accepted.
        app.getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE).edit().putString("KEY_PASSWORD", "1235").commit();
        // one launcher app besides this one
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = PKG;
        ai.name = "Notes";
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PKG;
        ri.activityInfo.name = PKG + ".Main";
        ri.activityInfo.applicationInfo = ai;
        // Registers a MAIN/LAUNCHER activity for the package, so a launcher query returns it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityAppsLockHome start() {
        // With SHOW_LOCK_SCREEN set to true, the pattern view is what the first test finds
        // visible.
        Intent intent = new Intent(app, ActivityAppsLockHome.class).putExtra("SHOW_LOCK_SCREEN", true);
        ActivityAppsLockHome home = Robolectric.buildActivity(ActivityAppsLockHome.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void wrongPatternIsRefusedAndTheRightOneOpensTheList() {
        ActivityAppsLockHome home = start();
        // Each call builds a fresh listener over the same screen, and 200 ms of looper time lets
        // the posted UI updates run.
        new HomePatternListener(home).onPatternComplete(new int[]{9, 8, 7});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_app_lock_pass).getVisibility());
        // A wrong pattern keeps the lock view up and shows the wrong_pattern text.
        assertEquals(app.getString(R.string.wrong_pattern), ((TextView) home.findViewById(R.id.tv_forgot_password)).getText().toString());

        new HomePatternListener(home).onPatternComplete(new int[]{1, 2, 3, 5});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_app_lock_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_app_lock_pass).getVisibility());
    }

    @Test
    public void tickingAnAppWritesItToAppsLockedJson() throws Exception {
        ActivityAppsLockHome home = start();
        ExpandableListView list = home.findViewById(R.id.expandableListView);
        // Laying out the list binds the headers and orders no further refresh.
        int[] refreshes = {0};
        home.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { refreshes[0]++; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(0, refreshes[0]);
        // group 2 holds the apps that are neither locked nor recommended
        int child = 0;
        while (!PKG.equals(home.getAdapter().getChild(2, child).packageName)) child++;
        // Passing null as the view to reuse makes the adapter build a new row each time.
        View row = home.getAdapter().getChildView(2, child, false, null, list);
        row.findViewById(R.id.btn_check).performClick();

        // The file in the app's files directory must name the package.
        String json = new String(Files.readAllBytes(new File(app.getFilesDir(), "apps_locked.json").toPath()));
        assertTrue(json, json.contains(PKG));
        // A separate LockedAppsStore must also list the package as locked.
        assertTrue(new LockedAppsStore(app).lockedApps.containsKey(PKG));

        // a second tick unlocks it again
        home.getAdapter().getChildView(2, child, false, null, list).findViewById(R.id.btn_check).performClick();
        assertTrue(!new LockedAppsStore(app).lockedApps.containsKey(PKG));
    }
}
