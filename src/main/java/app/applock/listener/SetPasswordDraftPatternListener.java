/*
 * Handles the first drawing of a new pattern on the set-password screen. A drawing with fewer than
 * three cells is rejected with a hint. A longer one is joined into a string and stored as the
 * password, the title shows that the pattern is saved, the pattern is marked as not enabled, and
 * the cancel button reads retry. When the drawing is cleared, the new pattern view's visibility is
 * set to 8 and the confirm view's to 0, and ConfirmPatternListener then handles the confirm view.
 */
package app.applock.listener;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

public final class SetPasswordDraftPatternListener implements PatternsLockView.OnPatternListener {

	public final ActivitySetPassword password;

	public SetPasswordDraftPatternListener(ActivitySetPassword password) {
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
		PatternsLockView patternView;
		TextView textView;
		// Example: cells 2, 5 have length 2 and are rejected, while 2, 5, 8 store the password
		// "258".
		if (numbers.length < 3) {
			patternView = this.password.getNewPatternView();
			if (patternView != null) {
				patternView.updateState(false, false, false, 0L);
			}

			textView = this.password.getTitleText();
			if (textView != null) {
				textView.setText(R.string.connect_at_least_3_dots);
			}
		} else {
			// the password is the pattern's cell numbers joined together
			StringBuilder builder = new StringBuilder();
			for (int number : numbers) {
				builder.append(number);
			}
			ActivitySetPassword.setPassword(this.password, builder.toString());
			patternView = this.password.getNewPatternView();
			if (patternView != null) {
				patternView.updateState(true, false, true, 0L);
			}

			textView = this.password.getTitleText();
			if (textView != null) {
				textView.setText(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.pattern_saved);
			}

			// SetPasswordClickListener reads this flag, so its cancel/reset button now resets to
			// setup instead of finishing.
			this.password.setPatternEnabled(false);
			textView = this.password.getCancelResetText();
			if (textView != null) {
				textView.setText(R.string.retry);
			}
		}

	}

	@Override
	public void onPatternCleared() {
		// Nothing checks here whether a pattern was saved; the views are switched every time the
		// pattern view reports a clear.
		TextView titleText = this.password.getTitleText();
		if (titleText != null) {
			titleText.setText(R.string.confirm_your_pattern);
		}

		ViewGroup patternView = this.password.getNewPatternView();
		if (patternView != null) {
			patternView.setVisibility(8);
		}

		patternView = this.password.getConfirmPatternView();
		if (patternView != null) {
			patternView.setVisibility(0);
		}
	}
}
