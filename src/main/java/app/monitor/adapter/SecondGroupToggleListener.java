/*
 * Collapses or expands one group of the ExpandableListView that an AdapterAppManager holds. The
 * direction is fixed when the listener is built, and the group position comes from the clicked
 * view's tag parsed as an integer. The list is fetched from the adapter on every click, and if it
 * is null a NullPointerException is thrown.
 */
package app.monitor.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import kotlin.jvm.internal.Intrinsics;

public final class SecondGroupToggleListener implements View.OnClickListener {
    /**
     * True makes every click collapse the group; false makes every click expand it.
     */
    public final boolean getCollapse;
    public final AdapterAppManager adapter;

    public SecondGroupToggleListener(AdapterAppManager adapterAppManager, boolean collapse) {
        this.adapter = adapterAppManager;
        this.getCollapse = collapse;
    }

    @Override
    public final void onClick(View view) {
        if (this.getCollapse) {
            ExpandableListView groupListView = AdapterAppManager.getGroupListView(this.adapter);
            if (groupListView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(view, "v");
            // The tag must be a decimal group position; a null tag or a non-numeric tag throws out
            // of onClick, because nothing here catches it.
            groupListView.collapseGroup(Integer.parseInt(view.getTag().toString()));
            return;
        }
        ExpandableListView groupListView = AdapterAppManager.getGroupListView(this.adapter);
        if (groupListView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        groupListView.expandGroup(Integer.parseInt(view.getTag().toString()));
    }
}
