/*
 * Handles a tap on a child row of the "APK" group. It flips that item's checked flag, adds its
 * size to or subtracts it from the "APK" entry of the adapter's size map, then asks the adapter to
 * redraw and refresh the total.
 */
package app.mireria.adapter;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.cleaner.model.JunkGroup;

public class ApkChildClickListener implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public ApkChildClickListener(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both positions come from tags stored on the row view. Each tag is parsed from its text,
        // so it must hold a decimal integer or NumberFormatException is thrown.
        int groupPosition = Integer.parseInt(v.getTag(R.id.groupPosition).toString());
        int childPosition = Integer.parseInt(v.getTag(R.id.childPosition).toString());

        JunkGroup junkGroup = (JunkGroup) owner.getChild(groupPosition, childPosition);
        junkGroup.checked = !junkGroup.checked;
        if (junkGroup.checked) {
            MireRiaAdapter.getGroupSizes(owner).put("APK", MireRiaAdapter.getGroupSizes(owner).get("APK") + junkGroup.size);
        } else {
            MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, false);
            MireRiaAdapter.getGroupSizes(owner).put("APK", MireRiaAdapter.getGroupSizes(owner).get("APK") - junkGroup.size);
        }

        owner.notifyDataSetChanged();
        owner.updateTotalText();
        MireRiaAdapter.reportSelectionOf(owner);
    }
}
