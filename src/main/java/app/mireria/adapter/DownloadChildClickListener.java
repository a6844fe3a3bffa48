/*
 * Handles a tap on a child row of the "Download" group. The item's checked flag is inverted and
 * its size is added to or subtracted from the "Download" total; the adapter then redraws, updates
 * its total text and reports the selection.
 */
package app.mireria.adapter;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.cleaner.model.JunkGroup;

public class DownloadChildClickListener implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public DownloadChildClickListener(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int groupPosition = Integer.parseInt(v.getTag(R.id.groupPosition).toString());
        int childPosition = Integer.parseInt(v.getTag(R.id.childPosition).toString());

        JunkGroup junkGroup = (JunkGroup) owner.getChild(groupPosition, childPosition);
        junkGroup.checked = !junkGroup.checked;
        if (junkGroup.checked) {
            // The "Download" entry must already be present, since its stored value is read and
            // added to before being written back.
            MireRiaAdapter.getGroupSizes(owner).put("Download", MireRiaAdapter.getGroupSizes(owner).get("Download") + junkGroup.size);
        } else {
            MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, false);
            MireRiaAdapter.getGroupSizes(owner).put("Download", MireRiaAdapter.getGroupSizes(owner).get("Download") - junkGroup.size);
        }

        owner.notifyDataSetChanged();
        owner.updateTotalText();
        MireRiaAdapter.reportSelectionOf(owner);
    }
}
