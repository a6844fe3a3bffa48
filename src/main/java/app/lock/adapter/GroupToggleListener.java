/*
 * Click handler for an expandable list's group header; when built with collapse true it collapses
 * the clicked group, otherwise it expands it.
 */
package app.lock.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import kotlin.jvm.internal.Intrinsics;

public final class GroupToggleListener implements View.OnClickListener {
    public final AppLockAdapter adapter;
    public final boolean collapse;

    public GroupToggleListener(AppLockAdapter appLockAdapter, boolean collapse) {
        this.adapter = appLockAdapter;
        this.collapse = collapse;
    }

    @Override
    public final void onClick(View v) {
        // the clicked view's tag holds the group position
        if (this.collapse) {
            ExpandableListView listView = this.adapter.getExpandableListView();
            if (listView == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            // The tag is parsed as an int through its string form, so a missing tag throws
            // NullPointerException and a non-numeric one throws NumberFormatException.
            listView.collapseGroup(Integer.parseInt(v.getTag().toString()));
            return;
        }
        // Expand path, reached only when collapse is false.
        ExpandableListView listView = this.adapter.getExpandableListView();
        if (listView == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        listView.expandGroup(Integer.parseInt(v.getTag().toString()));
    }
}
