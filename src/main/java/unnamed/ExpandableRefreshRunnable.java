/*
 * Runnable that refreshes the apps list of an AppsManagerFragment, reached through the fragment
 * field of the AppsManagerFragment.LoadAppsTask passed as owner. Kinds 0 and 1 do the same thing:
 * call sortAndShow on the fragment, then notify its expandable list adapter that the data changed.
 * An owner of any other type throws ClassCastException.
 */
package unnamed;

import android.widget.BaseExpandableListAdapter;

import app.appsmanager.ui.AppsManagerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandableRefreshRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ExpandableRefreshRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // kind selects the variant this runnable was created for; any other value is invalid
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((AppsManagerFragment.LoadAppsTask) this.owner).fragment.sortAndShow();
            // Kind 1: notifyDataSetChanged is called after sortAndShow has returned, so the list
            // redraws from the data as it stands then; a null adapter throws NullPointerException.
            BaseExpandableListAdapter baseExpandableListAdapter = AppsManagerFragment.getAdapter(((AppsManagerFragment.LoadAppsTask) this.owner).fragment);
            if (baseExpandableListAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            baseExpandableListAdapter.notifyDataSetChanged();
        } else {
            ((AppsManagerFragment.LoadAppsTask) this.owner).fragment.sortAndShow();
            BaseExpandableListAdapter baseExpandableListAdapter = AppsManagerFragment.getAdapter(((AppsManagerFragment.LoadAppsTask) this.owner).fragment);
            if (baseExpandableListAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            baseExpandableListAdapter.notifyDataSetChanged();
        }
    }
}
