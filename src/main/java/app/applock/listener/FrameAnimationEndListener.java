/*
 * Animation listener for the lock screen's pattern layout. When an animation ends it clears the
 * animation from that layout. The start and repeat callbacks only reject a null animation.
 */
package app.applock.listener;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class FrameAnimationEndListener implements Animation.AnimationListener {
    public final ActivityAppLock activity;

    public FrameAnimationEndListener(ActivityAppLock activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The layout comes from ActivityAppLock's static accessor, and a null layout throws a
        // NullPointerException through the Kotlin helper.
        FrameLayout patternLayout = ActivityAppLock.getPatternLayout(activity);
        if (patternLayout != null) {
            // clearAnimation detaches the finished animation so it no longer applies to the
            // layout.
            patternLayout.clearAnimation();
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
