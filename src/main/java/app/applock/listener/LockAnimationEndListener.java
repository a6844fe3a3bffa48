/*
 * Animation listener for the lock screen's fingerprint layout. When an animation on that layout
 * ends, it clears the animation from the layout. The start and repeat callbacks only reject a null
 * animation.
 */
package app.applock.listener;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class LockAnimationEndListener implements Animation.AnimationListener {
    public final ActivityAppLock activity;

    public LockAnimationEndListener(ActivityAppLock activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The layout is read through ActivityAppLock's static accessor, and a null layout throws a
        // NullPointerException through the Kotlin helper.
        final RelativeLayout fingerprintLayout = ActivityAppLock.getFingerprintLayout(this.activity);
        if (fingerprintLayout != null) {
            // clearAnimation detaches the ended animation, so the layout no longer holds that
            // animation.
            fingerprintLayout.clearAnimation();
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
