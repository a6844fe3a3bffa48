/*
 * Applies a final progress value to a circular bar and its percentage label once an Animator ends.
 * The bar, value and label are captured at construction. The other callbacks only reject a null
 * animator. A null bar or label makes onAnimationEnd throw.
 */
package app.clean.listeners;

import android.animation.Animator;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CircularProgressAnimListener implements Animator.AnimatorListener {
    public final CircularProgressBar progressBar;
    public final float progress;
    public final TextView percentText;

    public CircularProgressAnimListener(CircularProgressBar progressBar, float progress, TextView percentText) {
        this.progressBar = progressBar;
        this.progress = progress;
        this.percentText = percentText;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Kotlin-style parameter check: a null animator throws instead of being ignored.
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

        CircularProgressBar bar = progressBar;
        if (bar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The bar is updated before the label is checked, so a null label still leaves the bar
        // showing the new value.
        bar.setProgress(progress);

        TextView textView = percentText;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");

        // For example, progress 0.456f gives 45.6, and the int cast truncates it to 45 rather than
        // rounding, so the label reads "45%".
        Object[] vargs = new Object[1];

        // progress is a 0..1 fraction, shown as a whole percentage
        vargs[0] = Integer.valueOf((int) (progress * 100.0f));

        // "%%" emits a literal percent sign, and the default locale decides which digit characters
        // are used.
        String text = String.format(locale, "%d%%", vargs);
        Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(locale, format, *args)");
        textView.setText(text);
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
