/*
 * Third step of the battery finishing chain: when the first battery position image ends its
 * animation, it loads animation_optimize_11 again, attaches a LottieEndListener, makes the second
 * battery position image visible and starts the animation on it. Each position image gets its own
 * Animation instance from loadAnimation, each with its own listener, so the positions play one
 * after another.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class SecondImageListener implements Animation.AnimationListener {

    public final FirstImageListener owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // Loaded fresh on each end event, so this instance carries only the LottieEndListener.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.owner.activity.getApplicationContext(), R.anim.animation_optimize_11);
            // Attached before the start, so the congratulations step follows when the second
            // position finishes.
            loadAnimation.setAnimationListener(new LottieEndListener(this));
            ImageView batteryPosition2 = ActivityOptimizeBattery.getBatteryPosition2(this.owner.owner.activity);
            if (batteryPosition2 != null) {
                batteryPosition2.setVisibility(View.VISIBLE);
                // The view is fetched again after setVisibility, and a null here has the same
                // throwing outcome.
                ImageView batteryPosition22 = ActivityOptimizeBattery.getBatteryPosition2(this.owner.owner.activity);
                if (batteryPosition22 != null) {
                    batteryPosition22.startAnimation(loadAnimation);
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
            // Null animation input always ends in Intrinsics.checkParameterIsNotNull and then a thrown exception.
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

    public SecondImageListener(FirstImageListener firstImageListener) {
        this.owner = firstImageListener;
    }
}
