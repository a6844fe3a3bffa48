/*
 * Clears the animation on the fp layout of ActivityAppsLockHome when an animation ends, and
 * ignores start and repeat events.
 */
package app.applock.listener;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

public final class AppsLockHomeRelativeAnimListener implements Animation.AnimationListener {

	public final ActivityAppsLockHome home;

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null fp layout makes throw null raise a NullPointerException instead of skipping the
		// clear.
		if (ActivityAppsLockHome.getFpLayout(home) == null) {
			throw null;
		}
		ActivityAppsLockHome.getFpLayout(home).clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}

	public AppsLockHomeRelativeAnimListener(ActivityAppsLockHome home) {
		this.home = home;
	}
}
