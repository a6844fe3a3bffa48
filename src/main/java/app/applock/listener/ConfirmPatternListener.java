/*
 * Checks the confirmation drawing on the set-password screen against the pattern drawn before it.
 * The cells are joined into a string, stored with setPendingQuestion and compared with
 * getPassword. On a match the next button takes the normal look, the title says the pattern is
 * set, and setPatternHidden(true) is called; SetPasswordClickListener reads that flag when next is
 * pressed. On a mismatch the pattern view shows a different state and the title reports that the
 * patterns differ.
 */
package app.applock.listener;

import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;
import com.rey.material.widget.FrameLayout;
import app.util.ResourceUtils;

import java.util.Objects;

public final class ConfirmPatternListener implements PatternsLockView.OnPatternListener {

	public final ActivitySetPassword password;

	public ConfirmPatternListener(ActivitySetPassword password) {
		this.password = password;
	}

	@Override
	public void onPatternProgress(int[] numbers) {
		// A null array throws a NullPointerException. The title changes only when the first cell
		// is added (length 1), not on later cells.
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
		ActivitySetPassword.setPendingQuestion(this.password, builder.toString());
		// Objects.equals also handles a null stored password, which never equals the non-null
		// pending string. For example, draft "1478" and confirm "1478" match, but "1487" does not.
		if (Objects.equals(ActivitySetPassword.getPassword(this.password), ActivitySetPassword.getPendingQuestion(this.password))) {
			FrameLayout nextButton = this.password.getNextButton();
			if (nextButton != null) {
				nextButton.setBackgroundDrawable(this.password.getResources().getDrawable(R.drawable.bg_btn_normal));
			}

			// The same button is fetched again, typed as the plain Android FrameLayout, and
			// invalidated so it redraws with the new background.
			android.widget.FrameLayout nextButtonLayout = this.password.getNextButton();
			if (nextButtonLayout != null) {
				nextButtonLayout.invalidate();
			}

			TextView nextText = this.password.getNextText();
			if (nextText != null) {
				ResourceUtils.setTextColorRes(this.password, com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_white, nextText);
			}

			TextView titleText = this.password.getTitleText();
			if (titleText != null) {
				titleText.setText(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.your_unlock_pattern_has_been_set_as_below);
			}

			// The match and mismatch branches pass different flags to updateState: true, false,
			// false here and true, true, true below.
			PatternsLockView confirmPatternView = this.password.getConfirmPatternView();
			if (confirmPatternView != null) {
				confirmPatternView.updateState(true, false, false, 0L);
			}

			// This flag is what lets the next button move on to the following step.
			this.password.setPatternHidden(true);
		} else {
			PatternsLockView confirmPatternView = this.password.getConfirmPatternView();
			if (confirmPatternView != null) {
				confirmPatternView.updateState(true, true, true, 0L);
			}

			TextView titleText = this.password.getTitleText();
			if (titleText != null) {
				titleText.setText(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.patterns_do_not_match);
			}
		}
	}

	@Override
	public void onPatternCleared() {
		// do nothing
	}
}
