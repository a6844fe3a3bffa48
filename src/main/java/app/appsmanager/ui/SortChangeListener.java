/*
 * Sort callback for the APK fragment. It stores the by-name flag, then, only when apkList,
 * apkItems and the adapter are all present, sorts both lists with either the name or the size
 * comparator and refreshes the adapter.
 */
package app.appsmanager.ui;

import android.widget.BaseExpandableListAdapter;

import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class SortChangeListener implements ActivityAppsManager.SortCallback {
    public final ApkManagerFragment owner;

    public SortChangeListener(ApkManagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSortChanged(boolean enabled) {
        // The flag is stored before the null check, so the choice is kept even when the lists are
        // not loaded yet.
        ApkManagerFragment.setSortByName(owner, enabled);
        if (owner.apkList != null && owner.apkItems != null && owner.adapter != null) {
            BaseExpandableListAdapter baseExpandableListAdapter;
            // True sorts by name and false by size; each sort call gets its own new comparator.
            if (ApkManagerFragment.isSortByName(owner)) {
                Collections.sort(owner.apkList, owner.new NameComparator());
                Collections.sort(owner.apkItems, owner.new NameComparator());
            } else {
                Collections.sort(owner.apkList, owner.new SizeComparator());
                Collections.sort(owner.apkItems, owner.new SizeComparator());
            }
            baseExpandableListAdapter = owner.adapter;
            if (baseExpandableListAdapter == null) {
                Intrinsics.throwNpe();
            }

            baseExpandableListAdapter.notifyDataSetChanged();
        }
    }
}
