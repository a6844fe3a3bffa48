/*
 * Receives the finished junk scan. It stores every group and size on the cleaner activity and
 * redraws the chart. It then zooms the radar out, shows the result views, and starts the scan and
 * clean timers.
 */
package app.clean.listeners;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.model.ListItem;
import app.cleaner.model.JunkGroup;
import app.cleaner.stats.JunkScanner;

import java.util.ArrayList;

public class ScanResultCallback implements JunkScanner.JunkScanListener {

    public final SuperCleanerActivity activity;

    public ScanResultCallback(SuperCleanerActivity superCleanerActivity) {

        activity = superCleanerActivity;

    }


    /**
     * The sizes arrive as doubles alongside their group lists. Nothing here checks that the lists
     * and sizes agree.
     */
    @Override
    public void onJunkScanned(ArrayList<ListItem> appList, double totalJunk, ArrayList<JunkGroup> systemGroup, double cacheSize, ArrayList<JunkGroup> apkGroup, double apkSize, ArrayList<JunkGroup> residualGroup, double residualSize, ArrayList<JunkGroup> otherGroup, double otherSize, double junkBytes) {

        try {

            // Every result is stored before any timer starts, because JunkScanCountDownTimer later
            // builds its adapter from these values.
            SuperCleanerActivity.setAppList(activity, appList);
            SuperCleanerActivity.setSystemGroup(activity, systemGroup);
            SuperCleanerActivity.setApkGroup(activity, apkGroup);
            SuperCleanerActivity.setResidualGroup(activity, residualGroup);
            SuperCleanerActivity.setOtherGroup(activity, otherGroup);
            SuperCleanerActivity.setTotalJunk(activity, totalJunk);
            SuperCleanerActivity.setCacheSize(activity, cacheSize);
            SuperCleanerActivity.setApkSize(activity, apkSize);
            SuperCleanerActivity.setResidualSize(activity, residualSize);
            SuperCleanerActivity.setOtherSize(activity, otherSize);
            SuperCleanerActivity.setJunkBytes(activity, junkBytes);
            // The chart is set up before refreshPieChart is called.
            activity.setupChart();

            SuperCleanerActivity.refreshPieChart(activity);

            // The radar container is hidden by ClearAnimEndListener when this zoom-out ends, not
            // here.
            Animation animation_zoom_out = AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.animation_zoom_out);
            animation_zoom_out.setAnimationListener(new ClearAnimEndListener(this));
            SuperCleanerActivity.getRadarContainer(activity).startAnimation(animation_zoom_out);

            // 0 is View.VISIBLE, so the result animation and pie chart appear while the radar
            // zooms out.
            SuperCleanerActivity.getAnimationView(activity).setVisibility(0);
            SuperCleanerActivity.getPieChart(activity).setVisibility(0);


            // The cleaning flag is set before the clean timer starts.
            SuperCleanerActivity.getScanTimer(activity).start();

            SuperCleanerActivity.setCleaning(activity, true);
            SuperCleanerActivity.getCleanTimer(activity).start();

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
