/*
 * Handles a tap on a group header's check box. The header title picks one of five categories and
 * the group's checked flag is flipped. The category's entry in the adapter's size map is then set
 * to its full size or to 0.0, and the category's items follow the new flag. Works on the same size
 * map and checked flags that the per-child listeners adjust one item at a time, then asks the
 * adapter to redraw, refresh the total and report the selection.
 */
package app.mireria.adapter;

import android.view.View;

import app.cleaner.model.JunkGroup;

public class CategoryCheckListener implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public CategoryCheckListener(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Unlike in the child listeners, the tag is cast straight to int here, so it must be an
        // Integer; a String tag throws ClassCastException.
        int groupPosition = (int) v.getTag();
        String groupTitle = MireRiaAdapter.getGroupTitles(owner).get(groupPosition);

        // map the group title to its category index
        int type;
        switch (groupTitle) {
            case "system cache":
                type = 0;
                break;
            case "APK":
                type = 1;
                break;
            case "Ad Cache":
                type = 2;
                break;
            case "Download":
                type = 3;
                break;
            case "bin":
                type = 4;
                break;
            default:
                // An unknown title gives -1, which matches no case below. No flags or sizes
                // change, but the adapter is still refreshed.
                type = -1;
                break;
        }

        switch (type) {
            case 0:
                // When no flag is stored yet, system cache counts as checked, so the first tap
                // unchecks it. APK, Download and bin default to unchecked, and Ad Cache defaults
                // to checked.
                MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, !MireRiaAdapter.getCheckedGroups(owner).get(groupPosition, true));
                if (MireRiaAdapter.getCheckedGroups(owner).get((int) v.getTag())) {
                    MireRiaAdapter.getGroupSizes(owner).put("system cache", MireRiaAdapter.getSystemCacheSize(owner));
                    // Only the system cache header changes the adapter's clean-all setting,
                    // turning it on with the group and off without it. Its child items are left
                    // untouched.
                    MireRiaAdapter.setCleanAll(owner, true);
                } else {
                    MireRiaAdapter.getGroupSizes(owner).put("system cache", 0.0);
                    MireRiaAdapter.setCleanAll(owner, false);
                }
                break;
            case 1:
                MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, !MireRiaAdapter.getCheckedGroups(owner).get(groupPosition, false));
                if (MireRiaAdapter.getCheckedGroups(owner).get(groupPosition)) {
                    // A whole-group tick replaces the running total outright. For example, an APK
                    // total of 40.0 from ticked children becomes the full APK size, say 120.5, and
                    // every APK item is then ticked to match.
                    MireRiaAdapter.getGroupSizes(owner).put("APK", MireRiaAdapter.getApkSize(owner));
                } else {
                    MireRiaAdapter.getGroupSizes(owner).put("APK", 0.0);
                }
                for (JunkGroup junkGroup : MireRiaAdapter.getApkItems(owner)) {
                    junkGroup.checked = MireRiaAdapter.getCheckedGroups(owner).get(groupPosition);
                }
                break;
            case 2:
                MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, !MireRiaAdapter.getCheckedGroups(owner).get(groupPosition, true));
                if (MireRiaAdapter.getCheckedGroups(owner).get(groupPosition)) {
                    MireRiaAdapter.getGroupSizes(owner).put("Ad Cache", MireRiaAdapter.getAdCacheSize(owner));
                } else {
                    MireRiaAdapter.getGroupSizes(owner).put("Ad Cache", 0.0);
                }
                for (JunkGroup junkGroup : MireRiaAdapter.getAdCacheItems(owner)) {
                    junkGroup.checked = MireRiaAdapter.getCheckedGroups(owner).get(groupPosition);
                }
                break;
            case 3:
                MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, !MireRiaAdapter.getCheckedGroups(owner).get(groupPosition, false));
                if (MireRiaAdapter.getCheckedGroups(owner).get(groupPosition)) {
                    MireRiaAdapter.getGroupSizes(owner).put("Download", MireRiaAdapter.getDownloadSize(owner));
                } else {
                    MireRiaAdapter.getGroupSizes(owner).put("Download", 0.0);
                }
                for (JunkGroup junkGroup : MireRiaAdapter.getDownloadItems(owner)) {
                    junkGroup.checked = MireRiaAdapter.getCheckedGroups(owner).get(groupPosition);
                }
                break;
            case 4:
                MireRiaAdapter.getCheckedGroups(owner).put(groupPosition, !MireRiaAdapter.getCheckedGroups(owner).get(groupPosition, false));
                if (MireRiaAdapter.getCheckedGroups(owner).get(groupPosition)) {
                    MireRiaAdapter.getGroupSizes(owner).put("bin", MireRiaAdapter.getBinSize(owner));
                } else {
                    MireRiaAdapter.getGroupSizes(owner).put("bin", 0.0);
                }
                for (JunkGroup junkGroup : MireRiaAdapter.getBigFileItems(owner)) {
                    junkGroup.checked = MireRiaAdapter.getCheckedGroups(owner).get(groupPosition);
                }
                break;
        }

        owner.notifyDataSetChanged();
        owner.updateTotalText();
        MireRiaAdapter.reportSelectionOf(owner);
    }
}
