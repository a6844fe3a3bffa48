/*
 * When the optimize animator reports it has finished, clears the activity's animating flag and
 * then starts its zoom-out animation, so the flag is already off while the zoom-out plays.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import app.optimize.anim.OptimizeAnimator;

public final class BatteryDialogCallback implements OptimizeAnimator.OnFinishListener {

    public final ActivityOptimizeBattery activity;

    @Override
    public void onFinished() {
        ActivityOptimizeBattery.setAnimating(activity, false);
        activity.playZoomOutAnimation();
    }

    public BatteryDialogCallback(ActivityOptimizeBattery activityOptimizeBattery) {
        this.activity = activityOptimizeBattery;
    }
}
