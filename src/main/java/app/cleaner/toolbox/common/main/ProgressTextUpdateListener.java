package app.cleaner.toolbox.common.main;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * On each frame of an int progress animation, moves the bar to the animated value and writes it
 * as a percent (the per-frame half of ProgressTextAnimListener).
 */
public final class ProgressTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBar progressBar;
    public final TextView percentText;

    public ProgressTextUpdateListener(ProgressBar progressBar, TextView percentText) {
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an int animator; a float animator makes this cast throw.
        int value = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(value);
        // The value is written unchanged, so it reads as a percent only when the bar's max is 100.
        // For example, 42 shows "42%".
        percentText.setText(String.format(Locale.getDefault(), "%d%%", value));
    }
}
