/*
 * Wraps a progress animation on the advanced cleaning screen: the broom animation plays when it
 * starts. At the end the bar is set exactly to the target value, and the scan view is hidden if
 * finishAfter is true.
 */
package app.cleanui;

import android.animation.Animator;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final ActivityAdvancedCleaning activity;
    public final CircularProgressBar progressBar;
    public final float targetProgress;
    public final boolean finishAfter;

    public ProgressAnimatorListener(ActivityAdvancedCleaning activity, CircularProgressBar progressBar, float targetProgress, boolean finishAfter) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.targetProgress = targetProgress;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Setting the target on end makes the final value exact, whatever value the last frame
        // produced.
        progressBar.setProgress(targetProgress);
        if (finishAfter) activity.hideScanView();
    }

    /**
     * Animator.cancel also calls onAnimationEnd afterwards, so a cancelled run still reaches the
     * target value.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.broomAnimation.playAnimation();

    }
}
