/*
 * Stops the cleaner's radar when an animation ends: it clears the radar image's animation and
 * hides its container.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class SuperCleanerAnimEndListener implements Animation.AnimationListener {

    public final SuperCleanerActivity activity;

    public SuperCleanerAnimEndListener(SuperCleanerActivity superCleanerActivity) {

        activity = superCleanerActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The image's animation is cleared before the container is set to GONE (8), which removes
        // it from layout.
        SuperCleanerActivity.getRadarImage(activity).clearAnimation();
        SuperCleanerActivity.getRadarContainer(activity).setVisibility(8);


    }
}
