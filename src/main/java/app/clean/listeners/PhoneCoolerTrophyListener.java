/*
 * When a phone cooler animation ends, looks up the trophy Lottie view by id, makes it visible and
 * plays it. The start and repeat callbacks only reject a null animation.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerTrophyListener implements Animation.AnimationListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerTrophyListener(ActivityPhoneCooler activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The view is looked up again on each end by R.id.animation_trophy and cast to
        // LottieAnimationView. A null lookup throws at the check below rather than at
        // setVisibility.
        LottieAnimationView trophy = (LottieAnimationView) activity.findViewById(R.id.animation_trophy);
        Intrinsics.checkExpressionValueIsNotNull(trophy, "trophy");
        trophy.setVisibility(View.VISIBLE);
        trophy.playAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
