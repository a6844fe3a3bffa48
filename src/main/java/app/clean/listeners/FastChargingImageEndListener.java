/*
 * Third link in the fast-charging animation chain: once the first icon's animation ends, it shows
 * the second icon and plays animation_optimize_11 on it. That animation is a fresh instance loaded
 * from the same resource. The activity is reached through two parent hops, parent.parent.activity,
 * so the chain must keep the order fade end, then image end.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingImageEndListener implements Animation.AnimationListener {
    public final FastChargingFadeEndListener parent;

    public FastChargingImageEndListener(FastChargingFadeEndListener parent) {
        this.parent = parent;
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
        Animation animation4 = AnimationUtils.loadAnimation(parent.parent.activity.getApplicationContext(), R.anim.animation_optimize_11);
        // FastChargingLottieEndListener receives this object as its parent and reaches the
        // activity in three hops.
        animation4.setAnimationListener(new FastChargingLottieEndListener(this));
        ImageView appicon3 = ActivityFastCharging.getSecondIcon(parent.parent.activity);
        if (appicon3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The icon is shown before its animation starts; a missing second icon throws a
        // NullPointerException instead of quietly stopping the chain.
        appicon3.setVisibility(View.VISIBLE);
        ImageView appicon4 = ActivityFastCharging.getSecondIcon(parent.parent.activity);
        if (appicon4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        appicon4.startAnimation(animation4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
