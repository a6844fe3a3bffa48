/*
 * Checks the old pattern before a new one can be drawn. A finished drawing is joined into a string
 * and compared with the stored password. On a match the stored password is replaced with "" and
 * the activity is marked confirmed; otherwise the old pattern view shows an error state and the
 * title reports that the patterns differ. When the drawing is cleared, a confirmed state switches
 * to the new pattern view and its hints, and an unconfirmed state asks for the old password again.
 */
package app.applock.listener;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

import java.util.Objects;

public final class SetPasswordPatternListener implements PatternsLockView.OnPatternListener {

	public final ActivitySetPassword password;

	public SetPasswordPatternListener(ActivitySetPassword password) {
		this.password = password;
	}

	@Override
	public void onPatternProgress(int[] numbers) {
		if (numbers == null) {
			throw null;
		} else {
			if (numbers.length == 1) {
				TextView titleText = this.password.getTitleText();
				if (titleText != null) {
					titleText.setText(R.string.release_finger_when_done);
				}
			}

		}
	}

	@Override
	public void onPatternComplete(int[] numbers) {
		// the password is the pattern's cell numbers joined together
		StringBuilder builder = new StringBuilder();
		for (int number : numbers) {
			builder.append(number);
		}
		String pass = builder.toString();
		// pass is never null, so a null stored password never matches.
		String oldPassword = ActivitySetPassword.getPassword(this.password);

		if (Objects.equals(oldPassword, pass)) {
			ActivitySetPassword.setPassword(this.password, "");
			// onPatternCleared reads this flag to decide whether to move on to the new pattern
			// view.
			this.password.setPatternConfirmed(true);
			PatternsLockView oldPatternView = this.password.getOldPatternView();
			if (oldPatternView != null) {
				oldPatternView.updateState(true, false, true, 0L);
			}
		} else {
			PatternsLockView oldPatternView = this.password.getOldPatternView();
			if (oldPatternView != null) {
				oldPatternView.updateState(true, true, true, 0L);
			}

			TextView titleText = this.password.getTitleText();
			if (titleText != null) {
				titleText.setText(R.string.patterns_do_not_match);
			}
		}

	}

	@Override
	public void onPatternCleared() {
		// Until onPatternComplete sets the confirmed flag, each clear only resets the title to the
		// old-password prompt.
		if (this.password.isPatternConfirmed()) {
			ViewGroup patternView = this.password.getOldPatternView();
			if (patternView != null) {
				patternView.setVisibility(8);
			}

			patternView = this.password.getNewPatternView();
			if (patternView != null) {
				patternView.setVisibility(0);
			}

			TextView textView = this.password.getTitleText();
			if (textView != null) {
				textView.setText(R.string.draw_pattern_at_least_3);
			}

			textView = this.password.getNoticeText();
			if (textView != null) {
				textView.setVisibility(0);
			}
		} else {
			TextView titleText = this.password.getTitleText();
			if (titleText != null) {
				titleText.setText(R.string.enter_old_password);
			}
		}

	}
}
