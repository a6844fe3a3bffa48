/*
 * Countdown used only for its finish: ticks do nothing, and when time runs out it hides the
 * cleaning view, plays a fade-out on it and chains AdOnFinishListener to run when that fade ends.
 */
package app.cleanui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class FadeOutTimer extends CountDownTimer {
    public final ActivityAdvancedCleaning activity;

    public FadeOutTimer(ActivityAdvancedCleaning activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The view is set to GONE before the fade starts.
        activity.cleanView.setVisibility(View.GONE);
        //Fade out cleaning view
        Animation fadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_fade_out);
        activity.cleanView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new AdOnFinishListener(this));
    }
}
