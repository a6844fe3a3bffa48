/*
 * Handles a tap on a child row of the "bin" group. It toggles that item and adjusts the "bin"
 * entry of the adapter's size map by the item's size before the adapter redraws.
 */
package app.mireria.adapter;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.cleaner.model.JunkGroup;

public class BinChildClickListener implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public BinChildClickListener(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int groupPosition = Integer.parseInt(v.getTag(R.id.groupPosition).toString());
        int childPosition = Integer.parseInt(v.getTag(R.id.childPosition).toString());

        JunkGroup junkGroup = (JunkGroup) owner.getChild(groupPosition, childPosition);
        junkGroup.checked = !junkGroup.checked;
        if (junkGroup.checked) {
            MireRiaAdapter.getGroupSizes(owner).put("bin", MireRiaAdapter.getGroupSizes(owner).get("bin") + junkGroup.size);
        } else {
            // Clears the group-level flag so the header check shows as off after any child is
            // unticked. The size still drops by exactly this item's size.
            MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, false);
            MireRiaAdapter.getGroupSizes(owner).put("bin", MireRiaAdapter.getGroupSizes(owner).get("bin") - junkGroup.size);
        }

        owner.notifyDataSetChanged();
        owner.updateTotalText();
        MireRiaAdapter.reportSelectionOf(owner);
    }
}
