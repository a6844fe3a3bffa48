/*
 * Clears the animation on the pattern lock layout of ActivityAppsLockHome once an animation ends,
 * and ignores start and repeat events.
 */
package app.applock.listener;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

public final class AppsLockHomeFrameAnimListener implements Animation.AnimationListener {

	public final ActivityAppsLockHome home;

	public AppsLockHomeFrameAnimListener(ActivityAppsLockHome home) {
		this.home = home;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If the layout getter returns null, throw null raises a NullPointerException rather than
		// skipping the clear.
		if (ActivityAppsLockHome.getPatternLockLayout(home) == null) {
			throw null;
		}
		ActivityAppsLockHome.getPatternLockLayout(home).clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}
}
