/*
 * Delays the end of the battery optimizing screen. When the countdown runs out, the optimizing
 * view is hidden and given a fade-out, and that fade-out's end hands control to
 * AdAnimationEndListener. Ticks do nothing, so only the total duration passed to the constructor
 * matters.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationCountDownTimer extends CountDownTimer {

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // A null optimizing view ends the method with an exception before any view is changed.
        if (ActivityOptimizeBattery.getOptimizingView(activity) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ActivityOptimizeBattery.getOptimizingView(activity).setVisibility(View.GONE);
        Animation animOut = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.animation_fade_out);
        if (ActivityOptimizeBattery.getOptimizingView(activity) == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ActivityOptimizeBattery.getOptimizingView(activity).startAnimation(animOut);
        animOut.setAnimationListener(new AdAnimationEndListener(this));
    }

    /**
     * Read by AdAnimationEndListener through its timer field.
     */
    public final ActivityOptimizeBattery activity;

    /**
     * @param activity {@link ActivityOptimizeBattery}
     * @param millisInFuture time until onFinish, in millis.
     * @param countDownInterval interval between ticks, in millis.
     */
    public AnimationCountDownTimer(ActivityOptimizeBattery activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
