/*
 * Handles the lock switch on one row of the app-lock list. It reads the home screen's app list,
 * flips the row's AppInfo.locked flag and mirrors the change in the locked-app store, removing the
 * entry by package name or putting it under that name. It then saves the store and redraws the
 * list. The list, store and adapter all belong to the home activity reached through the load task,
 * so they must be set up before any row is toggled.
 */
package app.applock.listener;

import android.widget.BaseExpandableListAdapter;

import app.lock.adapter.AppLockAdapter;
import app.lock.model.AppInfo;
import app.lock.storage.LockedAppsStore;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

import java.util.ArrayList;

public final class AppLockToggleListener implements AppLockAdapter.AppLockListener {
    public final ActivityAppsLockHome.AppLoadTask adapterHost;

    public AppLockToggleListener(ActivityAppsLockHome.AppLoadTask host) {
        this.adapterHost = host;
    }

    // Flips the lock state of the app at the position and stores the change.
    @Override
    public void toggleLock(int position, int view1, int view2) {
        // The list is read again through the static accessor each time it is used, and a null list
        // throws a NullPointerException through the Kotlin helper.
        ArrayList appList = ActivityAppsLockHome.getAppList(adapterHost.home);
        if (appList == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The current flag chooses the branch. Position must be a valid index, or ArrayList.get
        // throws IndexOutOfBoundsException.
        if (((AppInfo) appList.get(position)).locked) {
            ArrayList appList2 = ActivityAppsLockHome.getAppList(adapterHost.home);
            if (appList2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            ((AppInfo) appList2.get(position)).locked = false;
            LockedAppsStore store = ActivityAppsLockHome.getLockedAppStore(adapterHost.home);
            if (store == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            ArrayList appList3 = ActivityAppsLockHome.getAppList(adapterHost.home);
            if (appList3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            Object entry = appList3.get(position);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(entry, "itemAppLocks!![position]");
            AppInfo item = (AppInfo) entry;
            // The store is keyed by package name, so unlocking removes exactly the entry that
            // locking put in.
            store.lockedApps.remove(item.packageName);
            // Saving right after each change keeps the stored set in step with the on-screen
            // flags.
            store.save();
        } else {
            ArrayList appList2 = ActivityAppsLockHome.getAppList(adapterHost.home);
            if (appList2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            ((AppInfo) appList2.get(position)).locked = true;
            LockedAppsStore store = ActivityAppsLockHome.getLockedAppStore(adapterHost.home);
            if (store == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            ArrayList appList3 = ActivityAppsLockHome.getAppList(adapterHost.home);
            if (appList3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            Object entry = appList3.get(position);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(entry, "itemAppLocks!![position]");
            AppInfo item = (AppInfo) entry;
            // Locking stores the whole AppInfo under its package name.
            store.lockedApps.put(item.packageName, item);
            store.save();
        }

        BaseExpandableListAdapter adapter = ActivityAppsLockHome.getAdapter(adapterHost.home);
        if (adapter != null) {
            // Notifying the adapter makes the rows redraw with the new locked state.
            adapter.notifyDataSetChanged();
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}
