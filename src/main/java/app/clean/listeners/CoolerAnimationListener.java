/*
 * Reveals and plays the phone cooler's congratulations animation when the animation this listener
 * is attached to ends. Start and repeat events only reject a null animation. The cooler activity
 * is reached through the host's activity field.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import kotlin.jvm.internal.Intrinsics;

public final class CoolerAnimationListener implements Animation.AnimationListener {
    public final PhoneCoolerAnimationListener host;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The getter is called again before each use, and each result is null-checked; a null view
        // ends the method with an exception.
        if (ActivityPhoneCooler.getCongratulationsAnimation(host.activity) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Made visible before playAnimation, so the animation is seen from its first frame.
        ActivityPhoneCooler.getCongratulationsAnimation(host.activity).setVisibility(View.VISIBLE);
        if (ActivityPhoneCooler.getCongratulationsAnimation(host.activity) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ActivityPhoneCooler.getCongratulationsAnimation(host.activity).playAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }

    }

    /**
     * @param host is the listener that host this animation listener.
     */
    public CoolerAnimationListener(PhoneCoolerAnimationListener host) {
        this.host = host;
    }
}
