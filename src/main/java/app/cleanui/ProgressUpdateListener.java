/*
 * Copies each animated value onto a circular progress bar; the activity argument is accepted but
 * not kept.
 */
package app.cleanui;

import android.animation.ValueAnimator;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public ProgressUpdateListener(ActivityAdvancedCleaning activity, CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires the animator to produce Float values, as ValueAnimator.ofFloat does;
        // any other type throws ClassCastException.
        progressBar.setProgress((Float) animator.getAnimatedValue());
    }
}
