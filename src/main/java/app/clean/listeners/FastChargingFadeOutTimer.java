/*
 * A one-shot CountDownTimer bound to an ActivityFastCharging. When the countdown runs out,
 * onFinish hides the activity's fast charging frame, runs the fade-out animation on it and
 * attaches an AdAnimationListener built from this timer, which takes over once the fade ends. The
 * view is fetched through the static getFastChargingView accessor at each use, so it is read
 * twice. A null view at either read ends in a NullPointerException, not a silent return.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Countdown that hides the fast charging overlay when it ends and then hands off to the ad-or-done
 * step. Ticks are ignored.
 */
public final class FastChargingFadeOutTimer extends CountDownTimer {
    /**
     * The activity whose fast charging view is faded. onFinish reaches the view only through the
     * activity's static accessor.
     */
    public final ActivityFastCharging activity;

    /**
     * millisInFuture sets when onFinish runs. countDownInterval only paces ticks that do nothing.
     */
    public FastChargingFadeOutTimer(ActivityFastCharging activityFastCharging, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activityFastCharging;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        FrameLayout fastChargingView = ActivityFastCharging.getFastChargingView(this.activity);
        if (fastChargingView != null) {
            // The view is hidden before the fade animation starts on it.
            fastChargingView.setVisibility(8);
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.animation_fade_out);
            fastChargingView = ActivityFastCharging.getFastChargingView(this.activity);
            if (fastChargingView != null) {
                fastChargingView.startAnimation(loadAnimation);
                // The listener is attached after the start call. Animations start on a later
                // frame, so the end callback still fires.
                loadAnimation.setAnimationListener(new AdAnimationListener(this));
                return;
            }
            // Reached only when the view turned null between the two reads. throwNpe raises the
            // exception, so the throw after it never runs.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
