/*
 * When an Animator ends, pushes a temperature reading to a bar, a label and a marker view. The bar
 * gets the raw value. The label shows the value with °C or °F, chosen by the activity's unit flag.
 * The marker's start margin is the bar width multiplied by the temperature divided by the
 * activity's maximum. The updated params are applied to the view last, so the margin takes effect.
 * Start, cancel and repeat only reject a null animator.
 */
package app.clean.listeners;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TemperatureAnimListener implements Animator.AnimatorListener {
    public final ActivityInformation information;
    public final ProgressBar progressBar;
    /**
     * Displayed as given in both branches; no unit conversion happens, only the suffix changes.
     */
    public final int temperature;
    public final TextView temperatureText;
    /**
     * Changed in place by onAnimationEnd and then reapplied to view.
     */
    public final FrameLayout.LayoutParams params;
    public final View view;

    public TemperatureAnimListener(ActivityInformation information, ProgressBar progressBar, int temperature, TextView temperatureText, FrameLayout.LayoutParams params, View view) {
        this.information = information;
        this.progressBar = progressBar;
        this.temperature = temperature;
        this.temperatureText = temperatureText;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A null animator throws; otherwise this callback does nothing.
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // no-op
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }

        ProgressBar bar = progressBar;
        if (bar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The bar receives the raw temperature, so its maximum must be set on the same scale.
        bar.setProgress(temperature);

        // The activity's flag picks the Celsius suffix; the reading itself is not changed.
        if (ActivityInformation.getUseCelsius(information)) {
            TextView tv = temperatureText;
            if (tv == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Locale locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            Object[] args = new Object[]{ temperature };
            // Arrays.copyOf passes the same single value, so 36 is formatted as "36°C".
            String formatted = String.format(locale, "%d\u00B0C", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(locale, format, *args)");
            tv.setText(formatted);

            // Moves the marker along the bar in proportion to the temperature
            if (Build.VERSION.SDK_INT > 16) {
                float progressFraction = temperature / ActivityInformation.getTempMax(information);
                params.setMarginStart((int) (ActivityInformation.getBarWidth(information) * progressFraction));
            } else {
                // Same margin computation, written to leftMargin for API 16 and below.
                float progressFraction = temperature / ActivityInformation.getTempMax(information);
                params.leftMargin = (int) (ActivityInformation.getBarWidth(information) * progressFraction);
            }
        } else {
            TextView tv = temperatureText;
            if (tv == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Locale locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            Object[] args = new Object[]{ temperature };
            // Only the suffix differs from the Celsius branch: 98 becomes "98°F".
            String formatted = String.format(locale, "%d\u00B0F", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(locale, format, *args)");
            tv.setText(formatted);

            if (Build.VERSION.SDK_INT > 16) {
                // The marker is placed exactly as in the Celsius branch, from the unconverted
                // value.
                float progressFraction = temperature / ActivityInformation.getTempMax(information);
                params.setMarginStart((int) (ActivityInformation.getBarWidth(information) * progressFraction));
            } else {
                float progressFraction = temperature / ActivityInformation.getTempMax(information);
                params.leftMargin = (int) (ActivityInformation.getBarWidth(information) * progressFraction);
            }
        }

        // Reapplying the params makes the view lay itself out again with the new margin.
        view.setLayoutParams(params);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // no-op
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // no-op
    }
}
