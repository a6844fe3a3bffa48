/*
 * Runs on the UI thread after a package's sizes arrive. It walks from the observer through its
 * load task to the fragment, re-sorts and shows the lists with sortAndShow, then notifies the
 * adapter.
 */
package app.appsmanager.ui;

import android.widget.BaseExpandableListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRunnable implements Runnable {
    public final PackageSizeObserver owner;

    public RefreshRunnable(PackageSizeObserver observer) {
        owner = observer;
    }

    @Override
    public final void run() {
        owner.owner.owner.sortAndShow();
        BaseExpandableListAdapter baseExpandableListAdapter = AppsManagerFragment.getAdapter(owner.owner.owner);
        if (baseExpandableListAdapter == null) {
            Intrinsics.throwNpe();
        }

        baseExpandableListAdapter.notifyDataSetChanged();
    }
}
