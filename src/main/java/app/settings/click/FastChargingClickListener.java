/*
 * Handles taps on the fast-charging settings screen by flipping boolean flags in the activity's
 * setting store and then asking the activity to redraw its switches. The master flag
 * COLUMN_ENABLE_FAST_CHARGE is flipped on every tap of its button, and the new value is also
 * passed to applyEnabledStateOf. The brightness, Bluetooth, sync and Wi-Fi flags are flipped only
 * while the activity's enable switch reads as checked. Every write is followed by
 * refreshSwitchStatesOf, so the switches show the stored values rather than their own tap state.
 */
package app.settings.click;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingFastCharging;

public final class FastChargingClickListener implements View.OnClickListener {

    /**
     * The owning screen; every store lookup and redraw goes through static helpers that take it as
     * an argument.
     */
    public final ActivitySettingFastCharging activity;

    public FastChargingClickListener(ActivitySettingFastCharging activitySettingFastCharging) {
        this.activity = activitySettingFastCharging;
    }

    @Override
    public final void onClick(View v) {
        // Dispatches on the tapped view's id; an id with no case matches nothing, so nothing is
        // stored.
        switch (v.getId()) {
            case R.id.btn_back:
                this.activity.onBackPressed();
                break;
            case R.id.btn_enable_fast_charge:
                // Reads the stored value and writes its inverse, then hands the same new value to
                // applyEnabledStateOf; for example, stored true becomes false and leads to
                // applyEnabledStateOf(activity, false).
                if (ActivitySettingFastCharging.getSettingStore(this.activity).getBooleanValue("COLUMN_ENABLE_FAST_CHARGE")) {
                    ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_ENABLE_FAST_CHARGE", false);
                    ActivitySettingFastCharging.applyEnabledStateOf(this.activity, false);
                } else {
                    ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_ENABLE_FAST_CHARGE", true);
                    ActivitySettingFastCharging.applyEnabledStateOf(this.activity, true);
                }
                // The redraw runs after both the store write and applyEnabledStateOf, in either
                // branch.
                ActivitySettingFastCharging.refreshSwitchStatesOf(this.activity);
                break;
            case R.id.btn_setting_fast_charge_auto_brightness:
                // This checks the switch widget, not the stored master flag; if the switch is
                // unchecked, the tap is ignored and no flag changes.
                if (ActivitySettingFastCharging.getEnableSwitch(this.activity).isChecked()) {

                    // Same read-invert-write toggle as the master flag, but without any call to
                    // applyEnabledStateOf.
                    if (ActivitySettingFastCharging.getSettingStore(this.activity).getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS")) {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", false);
                    } else {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", true);
                    }
                    ActivitySettingFastCharging.refreshSwitchStatesOf(this.activity);
                    // Returning here and breaking below both end onClick; the early return only
                    // marks the path where a write took place.
                    return;
                }
                break;
            case R.id.btn_setting_fast_charge_bluetooth:
                // Bluetooth, sync and Wi-Fi follow the brightness pattern exactly, each with its
                // own key.
                if (ActivitySettingFastCharging.getEnableSwitch(this.activity).isChecked()) {

                    if (ActivitySettingFastCharging.getSettingStore(this.activity).getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH")) {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH", false);
                    } else {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH", true);
                    }
                    ActivitySettingFastCharging.refreshSwitchStatesOf(this.activity);
                    return;
                }
                break;
            case R.id.btn_setting_fast_charge_sync:
                if (ActivitySettingFastCharging.getEnableSwitch(this.activity).isChecked()) {

                    if (ActivitySettingFastCharging.getSettingStore(this.activity).getBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC")) {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC", false);
                    } else {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC", true);
                    }
                    ActivitySettingFastCharging.refreshSwitchStatesOf(this.activity);
                    return;
                }
                break;
            case R.id.btn_setting_fast_charge_wifi:
                if (ActivitySettingFastCharging.getEnableSwitch(this.activity).isChecked()) {

                    if (ActivitySettingFastCharging.getSettingStore(this.activity).getBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI")) {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI", false);
                    } else {
                        ActivitySettingFastCharging.getSettingStore(this.activity).saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI", true);
                    }
                    ActivitySettingFastCharging.refreshSwitchStatesOf(this.activity);
                    return;
                }
                break;
        }
    }
}
