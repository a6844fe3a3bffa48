/*
 * When the fast-charging optimize animator reports that it has finished, clears the activity's
 * animating flag and then calls onOptimizeFinished. Because of that order, the flag already reads
 * false inside that call.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;

import app.optimize.anim.OptimizeAnimator;

public final class FastChargingCallback implements OptimizeAnimator.OnFinishListener {
    public final ActivityFastCharging activity;

    public FastChargingCallback(ActivityFastCharging activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        ActivityFastCharging.setAnimatingFlag(this.activity, false);
        this.activity.onOptimizeFinished();
    }
}
