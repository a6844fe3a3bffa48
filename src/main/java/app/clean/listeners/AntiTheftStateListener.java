package app.clean.listeners;

import android.widget.CompoundButton;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

/**
 * Stores the vibrate setting as ON or OFF and saves it.
 */
public class AntiTheftStateListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftStateListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Written at the vibrate index; saved below, as the flash alert listener does.
            ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getVibrateIndex(activity)] = "ON";
        } else {
            ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getVibrateIndex(activity)] = "OFF";
        }
        ActivityAntiTheft.saveSettings(activity);
    }
}
