/*
 * Shows and plays the trophy Lottie animation on the battery screen once the animation this
 * listener is attached to ends. Start and repeat events only reject a null animation.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class TrophyAnimationListener implements Animation.AnimationListener {
    public final ActivityOptimizeBattery activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The view is looked up by id on each end event instead of being kept in a field, and the
        // check below throws if the layout has no animation_trophy view.
        LottieAnimationView trophyView = (LottieAnimationView) activity.findViewById(R.id.animation_trophy);
        Intrinsics.checkExpressionValueIsNotNull(trophyView, "trophy");
        // Made visible before playing, so the trophy shows from its first frame.
        trophyView.setVisibility(View.VISIBLE);
        trophyView.playAnimation();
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
     * @param activity is the activity that this defined.
     */
    public TrophyAnimationListener(ActivityOptimizeBattery activity) {
        this.activity = activity;
    }
}
