/*
 * Routes clicks on the set-password screen by view id. The back icon finishes the activity. The
 * cancel/reset button finishes it while the pattern is still enabled, and otherwise resets to
 * setup so the pattern can be drawn again. Next moves forward based on reset mode and
 * isPatternHidden, a flag that ConfirmPatternListener sets after a matching confirmation.
 */
package app.applock.listener;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;

public final class SetPasswordClickListener implements View.OnClickListener {

	public final ActivitySetPassword password;

	public SetPasswordClickListener(ActivitySetPassword password) {
		this.password = password;
	}

	@Override
	public final void onClick(View v) {
		if (v == null) {
			throw new NullPointerException();
		} else {
			int id = v.getId();
			if (id == R.id.icon_back) {
				this.password.finish();
			} else if (id != R.id.btn_cancel_reset) {
				if (id == R.id.btn_next) {
					// Outside reset mode, the first press after a confirmed pattern swaps the
					// pattern view for the security question layout. A later press submits only
					// once the answer-matched flag is set.
					if (!ActivitySetPassword.isResetMode(this.password)) {
						if (this.password.isPatternHidden()) {
							ActivitySetPassword.setAnswerMatched(this.password, true);
							// Clearing the hidden flag sends the next press to the isAnswerMatched
							// branch instead of repeating this swap.
							this.password.setPatternHidden(false);
							TextView titleText = this.password.getTitleText();
							if (titleText != null) {
								titleText.setText(R.string.enter_new_password);
							}
							titleText = this.password.getNoticeText();
							if (titleText != null) {
								titleText.setText(R.string.reset_password_notice);
							}
							ViewGroup confirmPatternView = this.password.getConfirmPatternView();
							if (confirmPatternView != null) {
								confirmPatternView.setVisibility(8);
							}

							LinearLayout securityQuestionLayout = ActivitySetPassword.getSecurityQuestionLayout(this.password);
							if (securityQuestionLayout == null) {
								// A missing question layout throws a NullPointerException after
								// the titles have already changed.
								throw null;
							}

							securityQuestionLayout.setVisibility(0);
							titleText = this.password.getNextText();
							if (titleText != null) {
								titleText.setText(R.string.junk_cleaned);
							}
						} else if (ActivitySetPassword.isAnswerMatched(this.password)) {
							ActivitySetPassword.submit(this.password);
						}
					} else if (this.password.isPatternHidden()) {
						SharedPreferences preferences = ActivitySetPassword.getPreferences(this.password);
						if (preferences == null) {
							throw null;
						}
						SharedPreferences.Editor edit = preferences.edit();

						edit.putString("KEY_PASSWORD", ActivitySetPassword.getPassword(this.password)).apply();
						this.password.finish();
					} else {
						// In reset mode, before the pattern is confirmed, pressing next submits
						// instead.
						ActivitySetPassword.submit(this.password);
						return;
					}
				}
			} else if (!this.password.isPatternEnabled()) {
				this.password.resetToSetup();
			} else {
				this.password.finish();
			}
		}
	}
}
