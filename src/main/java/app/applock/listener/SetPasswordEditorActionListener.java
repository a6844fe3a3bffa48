/*
 * Calls ActivitySetPassword.submit when the editor action id is 6, ignores every other action, and
 * always returns false, so the action is never marked as consumed.
 */
package app.applock.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;

public final class SetPasswordEditorActionListener implements TextView.OnEditorActionListener {

	public final ActivitySetPassword password;

	public SetPasswordEditorActionListener(ActivitySetPassword password) {
		this.password = password;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == 6) {
			ActivitySetPassword.submit(this.password);
		}
		return false;
	}
}
