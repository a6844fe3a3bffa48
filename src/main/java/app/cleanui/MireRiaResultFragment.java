/*
 * Shows the junk-scan results as an expandable list with one group per category, and opens a file
 * dialog for a tapped entry. Lists and sizes arrive through the constructor and are passed to
 * MireRiaAdapter, which also receives the fragment itself. showItemDetail maps a group and child
 * position back to a JunkGroup, records the positions and fills the static selectedPaths list
 * before calling AppDialogs.showJunkFileDialog.
 */
package app.cleanui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import android.support.v4.app.Fragment;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import app.mireria.adapter.MireRiaAdapter;
import app.cleaner.model.JunkGroup;
import app.dialog.click.AppDialogs;
import app.model.ListItem;
import app.monitor.StatusBarHelper;

import java.util.ArrayList;

public class MireRiaResultFragment extends Fragment {
    /**
     * Sizes default to zero and lists to empty, and a fragment built through the no-argument
     * constructor keeps these defaults.
     */
    public double systemCacheSize = 0.0;
    public double apkSize = 0.0;
    public double adCacheSize = 0.0;
    public double binSize = 0.0;
    public double downloadSize = 0.0;


    public MireRiaAdapter adapter;

    public ArrayList<ListItem> systemCacheItems = new ArrayList<>();

    /**
     * showItemDetail indexes these four JunkGroup lists; the system cache list holds ListItem
     * entries and is never opened in a dialog.
     */
    public ArrayList<JunkGroup> apkItems = new ArrayList<>();
    public ArrayList<JunkGroup> adCacheItems = new ArrayList<>();
    public ArrayList<JunkGroup> downloadItems = new ArrayList<>();
    public ArrayList<JunkGroup> binItems = new ArrayList<>();

    public ArrayList<String> groupTitles;
    public static ArrayList<String> selectedPaths;				//Paths of the item shown in the junk file dialog

    public ActivityAdvancedCleaning activity;

    public int groupPosition;		//Position of the item last shown in the dialog
    public int childPosition;

    /**
     * The framework recreates fragments through this constructor, which leaves activity null and
     * the data at its defaults.
     */
    public MireRiaResultFragment(){
    }

    /**
     * Lint warns against fragment constructors with arguments because these values are not
     * restored when the framework recreates the fragment; that warning is suppressed here.
     */
    @SuppressLint("ValidFragment")
    public MireRiaResultFragment(
            ActivityAdvancedCleaning activity,
            ArrayList<ListItem> systemCacheItems, double systemCacheSize, ArrayList<JunkGroup> apkItems,
            double apkSize, ArrayList<JunkGroup> adCacheItems,
            double adCacheSize, ArrayList<JunkGroup> downloadItems,
            double downloadSize, ArrayList<JunkGroup> binItems, double binSize) {
        this.activity = activity;
        this.systemCacheItems = systemCacheItems;

        this.apkItems = apkItems;
        this.adCacheItems = adCacheItems;
        this.downloadItems = downloadItems;
        this.binItems = binItems;

        this.systemCacheSize = systemCacheSize;
        this.apkSize = apkSize;
        this.adCacheSize = adCacheSize;
        this.downloadSize = downloadSize;
        this.binSize = binSize;
    }

    @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_junk_clean_result, container, false);
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        // The order of the titles fixes the group positions: 0 system cache, 1 APK, 2 ad cache, 3
        // download and 4 bin, matching the switch in showItemDetail.
        groupTitles = new ArrayList<>();
        groupTitles.add("system cache");
        groupTitles.add("APK");
        groupTitles.add("Ad Cache");
        groupTitles.add("Download");
        groupTitles.add("bin");
        adapter = new MireRiaAdapter(getActivity(), this, groupTitles, systemCacheItems,
                systemCacheSize, apkItems,
                apkSize, adCacheItems,
                adCacheSize, downloadItems,
                downloadSize, binItems, binSize);
        listView.setAdapter(adapter);
        // The loop starts at 1, so every group except system cache opens expanded.
        for(int i = 1; i < groupTitles.size(); i++)
        {
            listView.expandGroup(i);
        }
        return rootView;
    }

    /**
     * Alias that forwards its arguments unchanged to showItemDetail.
     */
    public void showJunkDetail(int groupPosition, int childPosition) { showItemDetail(groupPosition, childPosition); }

    public void showItemDetail(final int groupPosition, final int childPosition) {
        // Group 0 returns before the positions are stored, so groupPosition and childPosition keep
        // the values from the last dialog shown.
        if (groupPosition == 0) {
            return;
        }
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        JunkGroup junkGroup = null;
        // Group 1 maps to APK, 2 to ad cache, 3 to download and 4 to bin. A childPosition
        // outside the list throws IndexOutOfBoundsException.
        switch (groupPosition) {
            case 1:
                junkGroup = apkItems.get(childPosition);
                break;
            case 2:
                junkGroup = adCacheItems.get(childPosition);
                break;
            case 3:
                junkGroup = downloadItems.get(childPosition);
                break;
            case 4:
                junkGroup = binItems.get(childPosition);
                break;
        }
        AppDialogs appDialogs = new AppDialogs(getActivity());
        String title;
        // Each call replaces the static list with a new one, so the dialog gets only this entry's
        // paths; because the field is static, all instances of the fragment share it.
        selectedPaths = new ArrayList<>();
        // Ad-cache groups list every path and use a display name looked up from the group name; other
        // groups show only the label, used both as the single path and as the title.
        if (groupPosition == 2) {
            selectedPaths.addAll(junkGroup.paths);
            title = StatusBarHelper.getDisplayName(this.activity, junkGroup.name);
        } else {
            selectedPaths.add(junkGroup.label);
            title = junkGroup.label;
        }
        // For example, child 0 of group 2 passes every path of the first ad-cache group with its
        // display name, and child 0 of group 4 passes the first bin group's label as both the
        // title and the only path.
        appDialogs.showJunkFileDialog(this, title, junkGroup.size, selectedPaths);
    }

    /**
     * Results from started activities are accepted and ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Clears and drops the lists on teardown. Any exception is printed, so that super.onDestroy() always
     * runs.
     */
    @Override public void onDestroy() {
        try {
            if (systemCacheItems != null) {
                systemCacheItems.clear();
            }
            systemCacheItems = null;
            if (groupTitles != null) {
                groupTitles.clear();
            }
            groupTitles = null;
            if (selectedPaths != null) {
                selectedPaths.clear();
            }
            selectedPaths = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
