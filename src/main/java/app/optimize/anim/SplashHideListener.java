/*
 * Fade-out listener used by hideSplash: when the splash layout's fade ends, it sets the layout to
 * GONE and removes the finished animation from it.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;

public class SplashHideListener implements Animation.AnimationListener {

	public final SplashController controller;

	public SplashHideListener(SplashController splashController) {
		this.controller = splashController;
	}

    public void onAnimationEnd(Animation animation) {
		this.controller.splashLayout.setVisibility(View.GONE);
		// Clearing the animation detaches it from the view, so the finished fade is no longer
		// attached to the hidden layout.
		this.controller.splashLayout.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
