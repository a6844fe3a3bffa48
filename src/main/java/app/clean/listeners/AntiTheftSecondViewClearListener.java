/*
 * Removes the animation from the password input layout once that animation ends; start and repeat
 * events are ignored.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

public class AntiTheftSecondViewClearListener implements Animation.AnimationListener {
    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftSecondViewClearListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActivityAntiTheft.getPassInputLayout(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
