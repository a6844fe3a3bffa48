package app.cleaner.toolbox.common.main;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

import java.util.Locale;

/**
 * On each frame of a 0..1 float animation, copies the value to the circular bar and writes it as
 * a whole percentage (the per-frame half of CircularProgressAnimListener).
 */
public final class CircularProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;
    public final TextView percentText;

    public CircularProgressUpdateListener(CircularProgressBar progressBar, TextView percentText) {
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs a float animator; an int animator makes this cast throw.
        float value = (Float) animation.getAnimatedValue();
        progressBar.setProgress(value);
        // The cast truncates, so 0.999 shows as 99% and only 1.0 shows 100%.
        percentText.setText(String.format(Locale.getDefault(), "%d%%", (int) (value * 100.0f)));
    }
}
