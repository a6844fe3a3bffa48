/*
 * Change listener shared by the switches of ActivityAppsLockSettings, with the kind given at
 * construction picking which setting a toggle writes. Each kind stores the new checked state in
 * the activity's SharedPreferences with apply(). Kind 0 persists the service switch, then starts
 * or stops the AppsLockService polling and restyles the service description text. Kind 1 persists
 * the re-lock policy and also stores a fixed re-lock timeout. Kinds 2 to 4 each write a single
 * boolean key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockSettings;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;
import kotlin.jvm.internal.Intrinsics;

public final class AppsLockSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object activity;


    public AppsLockSettingsSwitchListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // kind selects which setting switch this listener belongs to; any other value is invalid
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Kinds 4, 3 and 2 write KEY_USE_FINGERPRINT_UNLOCK, KEY_ANTI_PEEPING and
                        // KEY_VIBRATE respectively, with no other effect.
                        if (kind != 4) {
                            throw null;
                        }
                        SharedPreferences sharedPreferences = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
                        if (sharedPreferences == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // apply() updates the in-memory preferences at once and writes to disk
                        // later, so readers in this process see the value as soon as this returns.
                        sharedPreferences.edit().putBoolean("KEY_USE_FINGERPRINT_UNLOCK", isChecked).apply();
                    } else {
                        SharedPreferences sharedPreferences = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
                        if (sharedPreferences == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        sharedPreferences.edit().putBoolean("KEY_ANTI_PEEPING", isChecked).apply();
                    }
                } else {
                    SharedPreferences sharedPreferences = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
                    if (sharedPreferences == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    sharedPreferences.edit().putBoolean("KEY_VIBRATE", isChecked).apply();
                }
            } else {
                SharedPreferences sharedPreferences = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
                if (sharedPreferences == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Kind 1: the policy and the timeout go through separate edit()/apply() pairs, so
                // they are committed as two distinct edits rather than one.
                sharedPreferences.edit().putBoolean("KEY_RE_LOCK_POLICY", isChecked).apply();
                SharedPreferences sharedPreferences1 = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
                if (sharedPreferences1 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Every toggle, on or off, stores a timeout of 3 and overwrites any value saved
                // earlier.
                sharedPreferences1.edit().putInt("KEY_RE_LOCK_TIMEOUT", 3).apply();
            }
        } else {
            SharedPreferences sharedPreferences = ActivityAppsLockSettings.getSharedPrefs((ActivityAppsLockSettings) this.activity);
            if (sharedPreferences == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Kind 0: the preference is written before the service is fetched, so the new state is
            // saved even if a null service then throws NullPointerException and the UI is left
            // unchanged.
            sharedPreferences.edit().putBoolean("KEY_APP_LOCKER_SERVICE", isChecked).apply();
            TextView textView;
            Resources resources;
            // Checking the switch starts the service's polling before the description is updated;
            // each TextView access goes back through the activity's accessor with its own null
            // check.
            if (isChecked) {
                AppsLockService appsLockService = ActivityAppsLockSettings.getAppsLockService((ActivityAppsLockSettings) this.activity);
                if (appsLockService == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                appsLockService.startPolling();
                textView = ActivityAppsLockSettings.getServiceDescription((ActivityAppsLockSettings) this.activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The enabled state shows the enable text in blue.
                textView.setText(R.string.enable);
                textView = ActivityAppsLockSettings.getServiceDescription((ActivityAppsLockSettings) this.activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                resources = ((ActivityAppsLockSettings) this.activity).getResources();
                textView.setTextColor(resources.getColor(R.color.color_blue));
            } else {
                AppsLockService appsLockService = ActivityAppsLockSettings.getAppsLockService((ActivityAppsLockSettings) this.activity);
                if (appsLockService == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Unchecking stops the polling and shows the disable text in the sub-item setting
                // color, the opposite of the checked path.
                appsLockService.stopPolling();
                textView = ActivityAppsLockSettings.getServiceDescription((ActivityAppsLockSettings) this.activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.disable);
                textView = ActivityAppsLockSettings.getServiceDescription((ActivityAppsLockSettings) this.activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                resources = ((ActivityAppsLockSettings) this.activity).getResources();
                textView.setTextColor(resources.getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_text_sub_item_setting));
            }

        }
    }
}
