/*
 * Handles clicks on the app lock settings screen, choosing the action by view id. Each toggle row
 * flips its switch with setCheckedNoEvent, reads the new checked state back and writes it under a
 * fixed preference key with apply. The service row also starts or stops polling on the
 * AppsLockService that the service connection stores in the activity, and updates its description
 * text and color. A click on that row while no service is stored throws a NullPointerException.
 * The remaining rows open the password screen in edit mode or go back.
 */
package app.applock.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockSettings;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;

public final class AppsLockSettingsClickListener implements View.OnClickListener {
	public final ActivityAppsLockSettings settings;

	public AppsLockSettingsClickListener(ActivityAppsLockSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences.Editor editor;
		int id = v.getId();
		// Ids with no matching case fall to default and do nothing.
		switch (id) {
			case R.id.btn_anti_peeping:
				if (ActivityAppsLockSettings.getAntiPeepingSwitch(settings) == null) {
					throw null;
				}
				// The switch is flipped before the preference is written, and the stored value is
				// read back from the switch, so these two steps must stay in this order.
				ActivityAppsLockSettings.getAntiPeepingSwitch(settings).setCheckedNoEvent(!ActivityAppsLockSettings.getAntiPeepingSwitch(settings).isChecked());
				editor = ActivityAppsLockSettings.getSharedPrefs(settings).edit();
				if (ActivityAppsLockSettings.getAntiPeepingSwitch(settings) == null) {
					throw null;
				}
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background.
				editor.putBoolean("KEY_ANTI_PEEPING", ActivityAppsLockSettings.getAntiPeepingSwitch(settings).isChecked()).apply();
				break;
			case R.id.btn_app_locker_service:
				if (ActivityAppsLockSettings.getAppLockerSwitch(settings) == null) {
					throw null;
				}
				ActivityAppsLockSettings.getAppLockerSwitch(settings).setCheckedNoEvent(!ActivityAppsLockSettings.getAppLockerSwitch(settings).isChecked());
				SharedPreferences sharedPrefs = ActivityAppsLockSettings.getSharedPrefs(settings);
				if (sharedPrefs == null) {
					throw null;
				}
				editor = sharedPrefs.edit();
				if (ActivityAppsLockSettings.getAppLockerSwitch(settings) == null) {
					throw null;
				}
				// The preference is saved before the service is touched, so the stored flag
				// follows the switch even if the service lookup below throws.
				editor.putBoolean("KEY_APP_LOCKER_SERVICE", ActivityAppsLockSettings.getAppLockerSwitch(settings).isChecked()).apply();
				if (ActivityAppsLockSettings.getAppLockerSwitch(settings) == null) {
					throw null;
				}
				// Checked starts polling and shows the enable text in blue; unchecked stops
				// polling and shows the disable text in the sub-item color; both branches end with
				// break.
				if (ActivityAppsLockSettings.getAppLockerSwitch(settings).isChecked()) {
					if (ActivityAppsLockSettings.getAppsLockService(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getAppsLockService(settings).startPolling();
					if (ActivityAppsLockSettings.getServiceDescription(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getServiceDescription(settings).setText(R.string.enable);
					if (ActivityAppsLockSettings.getServiceDescription(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getServiceDescription(settings).setTextColor(settings.getResources().getColor(R.color.color_blue));
					break;
				} else {
					if (ActivityAppsLockSettings.getAppsLockService(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getAppsLockService(settings).stopPolling();
					if (ActivityAppsLockSettings.getServiceDescription(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getServiceDescription(settings).setText(R.string.disable);
					if (ActivityAppsLockSettings.getServiceDescription(settings) == null) {
						throw null;
					}
					ActivityAppsLockSettings.getServiceDescription(settings).setTextColor(settings.getResources().getColor(R.color.color_text_sub_item_setting));
					break;
				}
			case R.id.btn_edit_password:
				// Starts ActivitySetPassword with the boolean extra EDIT_PASSWORD set to true.
				Intent intent = new Intent(settings, ActivitySetPassword.class);
				intent.putExtra("EDIT_PASSWORD", true);
				settings.startActivity(intent);
				break;
			case R.id.btn_fingerprint_unlock:
				if (ActivityAppsLockSettings.getFingerprintUnlockSwitch(settings) == null) {
					throw null;
				}
				ActivityAppsLockSettings.getFingerprintUnlockSwitch(settings).setCheckedNoEvent(!ActivityAppsLockSettings.getFingerprintUnlockSwitch(settings).isChecked());
				editor = ActivityAppsLockSettings.getSharedPrefs(settings).edit();
				if (ActivityAppsLockSettings.getFingerprintUnlockSwitch(settings) == null) {
					throw null;
				}
				editor.putBoolean("KEY_USE_FINGERPRINT_UNLOCK", ActivityAppsLockSettings.getFingerprintUnlockSwitch(settings).isChecked()).apply();
				break;
			case R.id.btn_re_lock_policy:
				if (ActivityAppsLockSettings.getReLockPolicySwitch(settings) == null) {
					throw null;
				}
				// The re-lock switch is flipped and its new state saved the same way as the other
				// toggles.
				ActivityAppsLockSettings.getReLockPolicySwitch(settings).setCheckedNoEvent(!ActivityAppsLockSettings.getReLockPolicySwitch(settings).isChecked());
				sharedPrefs = ActivityAppsLockSettings.getSharedPrefs(settings);
				if (sharedPrefs == null) {
					throw null;
				}
				editor = sharedPrefs.edit();
				if (ActivityAppsLockSettings.getReLockPolicySwitch(settings) == null) {
					throw null;
				}
				editor.putBoolean("KEY_RE_LOCK_POLICY", ActivityAppsLockSettings.getReLockPolicySwitch(settings).isChecked()).apply();
				SharedPreferences sharedPrefs2 = ActivityAppsLockSettings.getSharedPrefs(settings);
				if (sharedPrefs2 == null) {
					throw null;
				}
				// Every click on this row also writes KEY_RE_LOCK_TIMEOUT as 3 in a separate edit,
				// whether the switch turned on or off.
				sharedPrefs2.edit().putInt("KEY_RE_LOCK_TIMEOUT", 3).apply();
				break;
			case R.id.btn_vibrate:
				if (ActivityAppsLockSettings.getVibrateSwitch(settings) == null) {
					throw null;
				}
				ActivityAppsLockSettings.getVibrateSwitch(settings).setCheckedNoEvent(!ActivityAppsLockSettings.getVibrateSwitch(settings).isChecked());
				editor = ActivityAppsLockSettings.getSharedPrefs(settings).edit();
				if (ActivityAppsLockSettings.getVibrateSwitch(settings) == null) {
					throw null;
				}
				editor.putBoolean("KEY_VIBRATE", ActivityAppsLockSettings.getVibrateSwitch(settings).isChecked()).apply();
				break;
			case R.id.icon_back:
				// The back icon hands off to the activity's normal back handling.
				settings.onBackPressed();
				break;
			default:
				break;
		}
	}
}
