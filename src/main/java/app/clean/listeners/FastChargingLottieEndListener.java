/*
 * Last link in the fast-charging animation chain: after the second icon's animation ends, it shows
 * the activity's Lottie view and starts its animation. The activity is reached through three
 * parent hops.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingLottieEndListener implements Animation.AnimationListener {
    public final FastChargingImageEndListener parent;

    public FastChargingLottieEndListener(FastChargingImageEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A null animation throws; otherwise start and repeat do nothing.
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
        // The Lottie view is fetched twice: once typed as an ImageView to make it visible, and
        // once as a LottieAnimationView to play it. Either fetch throws a NullPointerException if
        // the view is missing.
        final ImageView view = ActivityFastCharging.getLottieView(parent.parent.parent.activity);
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = ActivityFastCharging.getLottieView(parent.parent.parent.activity);
        if (lottieAnimationView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
