/*
 * Forwards each frame of a ValueAnimator to a circular progress bar, so the bar follows the
 * animated value smoothly.
 */
package app.clean.listeners;

import android.animation.ValueAnimator;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;


public class CleanProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public CleanProgressUpdater(SuperCleanerActivity activity, CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does; an
        // int animator would throw ClassCastException on the first frame.
        progressBar.setProgress((Float) animation.getAnimatedValue());
    }
}
