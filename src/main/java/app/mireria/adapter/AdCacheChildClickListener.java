/*
 * Toggles one child item of the "Ad Cache" group when its row is tapped and keeps that group's
 * selected-size total in step. For example, a 300.0 total with a 50.0 item becomes 350.0 when the
 * item is checked and 250.0 when it is unchecked.
 */
package app.mireria.adapter;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.cleaner.model.JunkGroup;

public class AdCacheChildClickListener implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public AdCacheChildClickListener(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int groupPosition = Integer.parseInt(v.getTag(R.id.groupPosition).toString());
        int childPosition = Integer.parseInt(v.getTag(R.id.childPosition).toString());

        JunkGroup junkGroup = (JunkGroup) owner.getChild(groupPosition, childPosition);
        junkGroup.checked = !junkGroup.checked;
        if (junkGroup.checked) {
            MireRiaAdapter.getGroupSizes(owner).put("Ad Cache", MireRiaAdapter.getGroupSizes(owner).get("Ad Cache") + junkGroup.size);
        } else {
            // Unchecking any child also clears the whole group's checked flag. Checking a child
            // does not set that flag back.
            MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, false);
            MireRiaAdapter.getGroupSizes(owner).put("Ad Cache", MireRiaAdapter.getGroupSizes(owner).get("Ad Cache") - junkGroup.size);
        }

        owner.notifyDataSetChanged();
        owner.updateTotalText();
        MireRiaAdapter.reportSelectionOf(owner);
    }
}
