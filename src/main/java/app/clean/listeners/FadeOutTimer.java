/*
 * When the countdown ends, hides the clean view and plays a fade-out on it. The end of that fade
 * goes to AdAfterFadeListener, which picks between an ad and the done screen. Ticks are ignored.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class FadeOutTimer extends CountDownTimer {
    public final SuperCleanerActivity activity;

    public FadeOutTimer(SuperCleanerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) { /* no-op */ }

    @Override
    public void onFinish() {
        SuperCleanerActivity.getCleanView(activity).setVisibility(View.GONE);

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_fade_out);

        SuperCleanerActivity.getCleanView(activity).startAnimation(fadeOutAnimation);

        // Attaching the listener after startAnimation still works, because the end callback fires
        // later, during drawing.
        fadeOutAnimation.setAnimationListener(new AdAfterFadeListener(this));
    }

}
