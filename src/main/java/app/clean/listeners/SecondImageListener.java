package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import d.b.b.g_2;

/**
 * Second link of the battery chain: shows the second battery image and animates it, handing the
 * end to LottieEndListener.
 */
public final class SecondImageListener implements Animation.AnimationListener {

    public final FirstImageListener owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // The application context is used to load the animation, so the load does not depend
            // on the activity's theme.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.owner.activity.getApplicationContext(), R.anim.animation_optimize_11);
            // The listener is attached before the animation starts so its end event is not missed.
            loadAnimation.setAnimationListener(new LottieEndListener(this));
            ImageView batteryPosition2 = ActivityOptimizeBattery.getBatteryPosition2(this.owner.owner.activity);
            if (batteryPosition2 != null) {
                batteryPosition2.setVisibility(View.VISIBLE);
                ImageView batteryPosition22 = ActivityOptimizeBattery.getBatteryPosition2(this.owner.owner.activity);
                if (batteryPosition22 != null) {
                    batteryPosition22.startAnimation(loadAnimation);
                    return;
                } else {
                    g_2.a();
                    throw null;
                }
            } else {
                g_2.a();
                throw null;
            }
        } else {
            // Null animation input always ends in g_2.a("animation") and then a thrown exception.
            g_2.a("animation");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
    }

    public SecondImageListener(FirstImageListener firstImageListener) {
        this.owner = firstImageListener;
    }
}
