/*
 * An animation listener that, when its animation ends, shows the activity's trophy Lottie view and
 * plays it. The view is looked up by id at that moment rather than held. Start and repeat events
 * only check their argument for null.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reveals the trophy animation once the preceding view animation ends.
 */
public final class FastChargingTrophyListener implements Animation.AnimationListener {
    public final ActivityFastCharging activity;

    public FastChargingTrophyListener(ActivityFastCharging activityFastCharging) {
        this.activity = activityFastCharging;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        // findViewById returns null when the id is not in the current layout, and the check below
        // then throws before anything is shown.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.activity.findViewById(R.id.animation_trophy);
        Intrinsics.checkExpressionValueIsNotNull(lottieAnimationView, "trophy");
        // 0 is VISIBLE. The view is shown before playback starts, so the frames play where they
        // can be seen.
        lottieAnimationView.setVisibility(0);
        // Playback stops at frame 40, not at the end of the trophy animation.
        lottieAnimationView.setMaxFrame(40);
        lottieAnimationView.playAnimation();
    }
}
