/*
 * When the phone cooler's optimize animator reports that it has finished, clears the activity's
 * animating flag and then calls onOptimizeFinished. Because of that order, the flag already reads
 * false inside that call.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import app.optimize.anim.OptimizeAnimator;

public final class PhoneCoolerCallback implements OptimizeAnimator.OnFinishListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerCallback(ActivityPhoneCooler activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        ActivityPhoneCooler.setAnimatingFlag(this.activity, false);
        this.activity.onOptimizeFinished();
    }
}
