/*
 * Receives size statistics for one package and copies the cache, data and code sizes into its list
 * item, storing their sum as the total size. When the item's refreshList flag is set, it posts a
 * RefreshRunnable to the host activity's UI thread to re-sort and redraw the list.
 */
package app.appsmanager.ui;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import app.model.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class PackageSizeObserver extends IPackageStatsObserver.Stub {
    public final AppsManagerFragment.LoadAppsTask owner;
    public final ListItem info;

    public PackageSizeObserver(AppsManagerFragment.LoadAppsTask task, ListItem info) {
        super();
        owner = task;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        Intrinsics.checkParameterIsNotNull(pStats, "pStats");

        // Exceptions inside this block are printed rather than rethrown, including the one raised
        // when there is no host activity.
        try {
            info.cacheSize = pStats.cacheSize;
            info.dataSize = pStats.dataSize;
            info.codeSize = pStats.codeSize;
            // The total is a plain sum; e.g. 2 + 5 + 10 bytes gives 17.
            info.size = info.cacheSize + info.dataSize + info.codeSize;
            if (info.refreshList) {
                Activity activity = AppsManagerFragment.getHostActivity(owner.owner);
                if (activity != null) {
                    // Stub callbacks arrive on a binder thread, so the list update is handed to
                    // runOnUiThread.
                    activity.runOnUiThread(new RefreshRunnable(this));
                } else {
                    Intrinsics.throwNpe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
