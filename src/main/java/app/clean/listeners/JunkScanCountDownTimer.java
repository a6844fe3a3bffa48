/*
 * When a countdown ends, fills the cleaner's expandable junk list. It rebuilds the category names,
 * builds a MireRiaAdapter from the groups and sizes stored on the activity, and expands every
 * group except the first.
 */
package app.clean.listeners;

import android.os.CountDownTimer;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.mireria.adapter.MireRiaAdapter;

import java.util.ArrayList;

public class JunkScanCountDownTimer extends CountDownTimer {


    public final SuperCleanerActivity activity;

    public JunkScanCountDownTimer(SuperCleanerActivity superCleanerActivity, long totalTime, long timeInterval) {
        super(totalTime, timeInterval);

        activity = superCleanerActivity;

    }

    /**
     * This is intentionally empty because nothing updates per tick.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {

        // Each finish replaces the list, so category names never pile up across runs.
        activity.categoryNames = new ArrayList<>();

        activity.categoryNames.add("system cache");
        activity.categoryNames.add("APK");
        activity.categoryNames.add("Ad Cache");
        activity.categoryNames.add("Download");
        activity.categoryNames.add("bin");


        // The adapter reads the results ScanResultCallback stored on the activity. This timer must
        // therefore finish after those setters have run, or it sees stale or null data.
        activity.junkAdapter = new MireRiaAdapter(activity, null, activity.categoryNames, SuperCleanerActivity.getAppList(activity)
                , SuperCleanerActivity.getTotalJunk(activity), SuperCleanerActivity.getSystemGroup(activity), SuperCleanerActivity.getCacheSize(activity), SuperCleanerActivity.getApkGroup(activity), SuperCleanerActivity.getApkSize(activity)
                , SuperCleanerActivity.getResidualGroup(activity), SuperCleanerActivity.getResidualSize(activity), SuperCleanerActivity.getOtherGroup(activity), SuperCleanerActivity.getOtherSize(activity));

        activity.junkListView.setAdapter(activity.junkAdapter);

        activity.junkAdapter.notifyDataSetChanged();


        // The loop starts at 1, so group 0 ("system cache") stays collapsed. With five names,
        // groups 1 to 4 are expanded.
        for (int i = 1; i < activity.categoryNames.size(); ++i) {
            activity.junkListView.expandGroup(i);
        }

    }
}
