/*
 * Removes the animation from the fingerprint layout once that animation ends, as the second-view
 * listener does for the password input layout; start and repeat events are ignored.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

public class AntiTheftViewClearListener implements Animation.AnimationListener {
    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftViewClearListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActivityAntiTheft.getFingerprintLayout(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
