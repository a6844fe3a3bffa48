/*
 * Stores the flash alert switch state as "ON" or "OFF" at the flash alert index of the activity's
 * setting values, and saves the settings on every change.
 */
package app.clean.listeners;

import android.widget.CompoundButton;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

public class AntiTheftSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftSwitchListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The array slot is written before saveSettings, so the save includes the new value.
        if (isChecked) {
            ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getFlashAlertIndex(activity)] = "ON";
        } else {
            ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getFlashAlertIndex(activity)] = "OFF";
        }
        // Saved after each change, as the vibrate listener does.
        ActivityAntiTheft.saveSettings(activity);
    }
}
