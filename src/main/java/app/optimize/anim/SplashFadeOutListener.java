/*
 * Second step of the splash text sequence: once the content text's fade-in ends, it keeps the text
 * visible and schedules an InterstitialShowTask after the controller's delayMillis (500 ms, or
 * 4000 ms with ads on). The Handler is bound to the calling thread's looper, which for animation
 * callbacks is the main thread.
 */
package app.optimize.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class SplashFadeOutListener implements Animation.AnimationListener {

	public final SplashController controller;

	public SplashFadeOutListener(SplashController splashController) {
		this.controller = splashController;
	}

	public void onAnimationEnd(Animation animation) {
		controller.contentView.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new InterstitialShowTask(this), controller.delayMillis);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
