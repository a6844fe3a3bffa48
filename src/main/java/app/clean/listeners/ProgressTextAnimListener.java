/*
 * When an Animator ends, sets an integer progress on a standard ProgressBar. If a label was given,
 * it also writes the value as a percentage through ResourceUtils.formatInto. Unlike the circular
 * version, the value is already a whole number and the label may be null, but a null bar still
 * throws.
 */
package app.clean.listeners;

import android.animation.Animator;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressTextAnimListener implements Animator.AnimatorListener {
    public final ProgressBar progressBar;
    /**
     * Used as-is: 73 becomes setProgress(73) and the label "73%".
     */
    public final int progress;
    public final TextView percentText;

    public ProgressTextAnimListener(ProgressBar progressBar, int progress, TextView tv) {
        this.progressBar = progressBar;
        this.progress = progress;
        this.percentText = tv;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A null animator throws; otherwise cancel, repeat and start do nothing.
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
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
        bar.setProgress(progress);

        // Shows the value as a percentage, if a label is attached
        if (percentText != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            Object[] args = new Object[]{ progress };
            // Formatting and setting the text are both delegated. The pattern yields one integer
            // followed by a literal percent sign.
            ResourceUtils.formatInto(args, args.length, locale, "%d%%", "java.lang.String.format(locale, format, *args)", percentText);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
