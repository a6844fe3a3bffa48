/*
 * Ties a progress animator on the cleaning screen to the activity. The broom animation plays when
 * the animator starts. When it ends, the circular bar is set to the stored target progress and, if
 * requested, the scan view is hidden.
 */
package app.clean.listeners;

import android.animation.Animator;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

public class ProgressAnimatorListener implements Animator.AnimatorListener {

    public final SuperCleanerActivity activity;
    public final boolean finishOnEnd;
    public final float progress;
    public final CircularProgressBar progressBar;

    public ProgressAnimatorListener(SuperCleanerActivity superCleanerActivity, CircularProgressBar circularProgressBar,
                                    float progress, boolean finishOnEnd) {
        this.activity = superCleanerActivity;
        this.progressBar = circularProgressBar;
        this.progress = progress;
        this.finishOnEnd = finishOnEnd;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SuperCleanerActivity.getBroomAnimation(this.activity).playAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator.cancel() also calls onAnimationEnd, so a cancelled animator still
        // sets the final progress and may hide the scan view.
        this.progressBar.setProgress(this.progress);
        if (this.finishOnEnd) {
            this.activity.hideScanView();
        }
    }
}
