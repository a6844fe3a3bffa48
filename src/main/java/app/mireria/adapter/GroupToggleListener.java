/*
 * Expands or collapses, in the adapter's expandable list, the group whose position is held as the
 * clicked view's tag.
 */
package app.mireria.adapter;

import android.view.View;

public class GroupToggleListener implements View.OnClickListener {
    public final MireRiaAdapter owner;
    public final boolean expand;

    public GroupToggleListener(MireRiaAdapter owner, boolean expand) {
        this.owner = owner;
        this.expand = expand;
    }

    @Override
    public void onClick(View v) {
        // When expand is true a click collapses the group; when it is false a click expands it.
        if (expand) {
            MireRiaAdapter.getListView(owner).collapseGroup(Integer.parseInt(v.getTag().toString()));
        } else {
            MireRiaAdapter.getListView(owner).expandGroup(Integer.parseInt(v.getTag().toString()));
        }
    }
}
