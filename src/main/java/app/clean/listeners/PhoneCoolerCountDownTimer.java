/*
 * Waits out a fixed delay on the phone cooler screen, then hides the loading layout and runs the
 * animation_fade_out animation on it. When that fade ends, PhoneCoolerFadeEndListener decides
 * between showing an ad and showing the result. Ticks are ignored, so only the end of the
 * countdown matters.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerCountDownTimer extends CountDownTimer {
    public final ActivityPhoneCooler activity;

    /**
     * millisInFuture is the total wait and countDownInterval the spacing between ticks, as in
     * CountDownTimer; the tick spacing has no effect here because onTick does nothing.
     */
    public PhoneCoolerCountDownTimer(ActivityPhoneCooler activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //NOOP
    }

    @Override
    public void onFinish() {
        FrameLayout frameLayout = ActivityPhoneCooler.getLoadingLayout(activity);
        if (frameLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The layout is set GONE before the fade animation is started on it.
        frameLayout.setVisibility(View.GONE);
        Animation clifFadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_fade_out);
        FrameLayout frameLayout2 = ActivityPhoneCooler.getLoadingLayout(activity);
        if (frameLayout2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        frameLayout2.startAnimation(clifFadeIn);
        clifFadeIn.setAnimationListener(new PhoneCoolerFadeEndListener(this));
    }
}
