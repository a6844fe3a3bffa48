/*
 * Applies a sort-order change to the apps fragment. It records the flag, then, only when both the
 * user and system app lists and the adapter exist, sorts both lists with the same kind of
 * comparator and tells the adapter to redraw.
 */
package app.appsmanager.ui;

import android.widget.BaseExpandableListAdapter;

import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class ListSortChangeListener implements ActivityAppsManager.SortCallback {
    public final AppsManagerFragment owner;

    @Override
    public void onSortChanged(boolean enabled) {
        // The flag is stored before the null checks, so it is kept even when the lists or adapter
        // are not available yet.
        AppsManagerFragment.setSortByName(owner, enabled);
        if (owner.userApps != null && owner.systemApps != null && AppsManagerFragment.getAdapter(owner) != null) {
            BaseExpandableListAdapter baseExpandableListAdapter;
            // Reads the flag back through the fragment; true sorts both lists by name, false by
            // size, each with a new comparator instance.
            if (AppsManagerFragment.isSortByName(owner)) {
                Collections.sort(owner.userApps, owner.new NameComparator());
                Collections.sort(owner.systemApps, owner.new NameComparator());
            } else {
                Collections.sort(owner.userApps, owner.new SizeComparator());
                Collections.sort(owner.systemApps, owner.new SizeComparator());
            }
            baseExpandableListAdapter = AppsManagerFragment.getAdapter(owner);
            if (baseExpandableListAdapter == null) {
                Intrinsics.throwNpe();
            }

            baseExpandableListAdapter.notifyDataSetChanged();
        }
    }

    public ListSortChangeListener(AppsManagerFragment fragment) {
        owner = fragment;
    }
}
