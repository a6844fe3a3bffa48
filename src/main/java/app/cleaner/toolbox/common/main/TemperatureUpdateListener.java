package app.cleaner.toolbox.common.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;

import java.util.Locale;

/**
 * On each frame of a temperature bar animation, moves the bar, writes the value with the unit the
 * screen uses and slides the thumb along the bar (the per-frame half of TemperatureAnimListener).
 */
public final class TemperatureUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActivityInformation information;
    public final ProgressBar progressBar;
    public final TextView temperatureText;
    public final FrameLayout.LayoutParams params;
    public final View thumb;

    public TemperatureUpdateListener(ActivityInformation information, ProgressBar progressBar, TextView temperatureText, FrameLayout.LayoutParams params, View thumb) {
        this.information = information;
        this.progressBar = progressBar;
        this.temperatureText = temperatureText;
        this.params = params;
        this.thumb = thumb;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(value);
        // Only the unit symbol depends on the setting. The value itself is not converted here.
        String unit = ActivityInformation.getUseCelsius(information) ? "\u00B0C" : "\u00B0F";
        temperatureText.setText(String.format(Locale.getDefault(), "%d", value) + unit);
        // The thumb's start margin follows the value's share of getTempMax across getBarWidth.
        params.setMarginStart((int) (ActivityInformation.getBarWidth(information) * (value / ActivityInformation.getTempMax(information))));
        // Setting the params again is needed so the changed margin is laid out; changing the
        // params alone does not move the thumb.
        thumb.setLayoutParams(params);
    }
}
