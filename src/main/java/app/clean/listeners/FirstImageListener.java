/*
 * Second step of the battery finishing chain: when the battery view's animation ends, it loads
 * animation_optimize_11, attaches a SecondImageListener, makes the first battery position image
 * visible and starts the animation on it. The activity is reached through the BatteryAnimListener
 * held in owner.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class FirstImageListener implements Animation.AnimationListener {

    /**
     * Kept so that SecondImageListener and LottieEndListener can reach the activity through
     * owner.owner.
     */
    public final BatteryAnimListener owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.activity.getApplicationContext(), R.anim.animation_optimize_11);
            // Attached before the animation starts, so the next step runs when this one ends.
            loadAnimation.setAnimationListener(new SecondImageListener(this));
            ImageView batteryPosition1 = ActivityOptimizeBattery.getBatteryPosition1(this.owner.activity);
            // A missing view throws, and the later steps of the chain never run.
            if (batteryPosition1 != null) {
                batteryPosition1.setVisibility(View.VISIBLE);
                ImageView batteryPosition12 = ActivityOptimizeBattery.getBatteryPosition1(this.owner.activity);
                if (batteryPosition12 != null) {
                    batteryPosition12.startAnimation(loadAnimation);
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
            // A null argument throws here and in the two callbacks below.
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

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public FirstImageListener(BatteryAnimListener batteryAnimListener) {
        this.owner = batteryAnimListener;
    }
}
