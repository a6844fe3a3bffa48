/*
 * When the detail layout's animation ends, clears that animation. Once a clean has completed, it
 * also zeroes the junk byte count, refreshes the storage stats and the pie chart, and starts the
 * result timer.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class AnimationResetListener implements Animation.AnimationListener {
    public final SuperCleanerActivity activity;

    public AnimationResetListener(SuperCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperCleanerActivity.getDetailLayout(activity).clearAnimation();

        // AdAfterFadeListener sets this flag. Until then, ending this animation only clears it and
        // leaves the stats untouched.
        if (SuperCleanerActivity.getCleanedFlag(activity)) {
            SuperCleanerActivity.setJunkBytes(activity, 0.0);
            SuperCleanerActivity.refreshStorageStats(activity);
            SuperCleanerActivity.refreshPieChart(activity);
            SuperCleanerActivity.getResultTimer(activity).start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
