/*
 * Stores the fingerprint-unlock switch state under COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT and
 * copies it into the activity's in-memory flag, so the stored value and the running screen agree
 * after each change.
 */
package app.clean.listeners;

import android.widget.CompoundButton;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

public class FingerprintSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityAntiTheft activity;

    public FingerprintSwitchListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", isChecked);
        ActivityAntiTheft.setFingerprintUnlockEnabled(activity, isChecked);
    }
}
