/*
 * Reacts to the pattern lock on the app lock home screen. A finished drawing is turned into a
 * password string and passed to ActivityAppsLockHome.verifyPassword. Clearing the drawing puts
 * back the draw-pattern prompt and its normal color on the forgot-password view. Progress events
 * are ignored.
 */
package app.applock.listener;

import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;
import app.util.ResourceUtils;

public final class AppsLockHomePatternListener implements PatternsLockView.OnPatternListener {

	public final ActivityAppsLockHome home;

	public AppsLockHomePatternListener(ActivityAppsLockHome home) {
		this.home = home;
	}

	@Override
	public void onPatternProgress(int[] numbers) {
		// do nothing
	}

	@Override
	public void onPatternComplete(int[] numbers) {
		// the password is the pattern's cell numbers joined together
		StringBuilder pass = new StringBuilder();
		// Cell numbers are appended in draw order with no separator, so cells 1, 5, 9 give "159"
		// and the same cells in another order give another string.
		for (int number : numbers) {
			pass.append(number);
		}
		ActivityAppsLockHome.verifyPassword(home, pass.toString());
	}

	@Override
	public void onPatternCleared() {
		// Each lookup is null-checked before use; the text is set first and then recolored with
		// the normal pattern color.
		if (ActivityAppsLockHome.getForgotPasswordView(home) == null) {
			throw null;
		}
		ActivityAppsLockHome.getForgotPasswordView(home).setText(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.draw_unlock_pattern);
		if (ActivityAppsLockHome.getForgotPasswordView(home) == null) {
			throw null;
		}
		ResourceUtils.setTextColorRes(home, com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_patterns_normal, ActivityAppsLockHome.getForgotPasswordView(home));
	}
}
