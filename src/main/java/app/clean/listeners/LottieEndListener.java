/*
 * Last step of the battery finishing chain: when the second battery position image finishes its
 * animation, it shows the congratulations view and plays its Lottie animation. The activity is
 * reached through three owner links, from SecondImageListener to FirstImageListener to
 * BatteryAnimListener, so each link must keep its owner field.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import kotlin.jvm.internal.Intrinsics;

public final class LottieEndListener implements Animation.AnimationListener {

    public final SecondImageListener owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // Typed as ImageView because only visibility is needed at this step;
            // LottieAnimationView is an ImageView subclass, so the assignment holds.
            ImageView congratulationsAnimation = ActivityOptimizeBattery.getCongratulationsAnimation(this.owner.owner.owner.activity);
            if (congratulationsAnimation != null) {
                congratulationsAnimation.setVisibility(View.VISIBLE);
                // The view is fetched again rather than reused, and a null here also ends in
                // Intrinsics.throwNpe() followed by throw null.
                LottieAnimationView congratulationsAnimation2 = ActivityOptimizeBattery.getCongratulationsAnimation(this.owner.owner.owner.activity);
                if (congratulationsAnimation2 != null) {
                    // playAnimation belongs to LottieAnimationView, which is why the second lookup
                    // keeps that type.
                    congratulationsAnimation2.playAnimation();
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            // A null animation argument ends in the parameter check and an exception.
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // The repeat and start callbacks only enforce the non-null argument.
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public LottieEndListener(SecondImageListener secondImageListener) {
        this.owner = secondImageListener;
    }
}
