/*
 * Stores the state of switches on the fast-charging settings screen as booleans in the settings
 * store and then tells the activity to update its switches. Type 0 is the fast-charge master
 * switch and calls applyEnabledStateOf with the new state. Types 1 to 4 each store one option
 * (Wi-Fi, brightness, Bluetooth, sync) and call refreshSwitchStatesOf. Each branch fetches the
 * store through ActivitySettingFastCharging.getSettingStore and throws a NullPointerException,
 * without writing or refreshing, if it is null.
 */
package unnamed;

import android.widget.CompoundButton;

import app.data.CleanerDatabase;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingFastCharging;

public final class FastChargingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Must be an ActivitySettingFastCharging; the cast happens on each toggle, so a wrong type
     * fails only when a switch changes.
     */
    public final Object target;

    public FastChargingSwitchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CleanerDatabase settingStore;
        switch (this.type) {
            case 0:
                settingStore = ActivitySettingFastCharging.getSettingStore((ActivitySettingFastCharging) this.target);
                if (settingStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingStore.putBoolean("COLUMN_ENABLE_FAST_CHARGE", z);
                // The value is stored before the activity is updated, so an update that reads the
                // store back sees the new state.
                ActivitySettingFastCharging.applyEnabledStateOf((ActivitySettingFastCharging) this.target, z);
                return;
            case 1:
                settingStore = ActivitySettingFastCharging.getSettingStore((ActivitySettingFastCharging) this.target);
                if (settingStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingStore.putBoolean("COLUMN_FAST_CHARGE_SETTING_WIFI", z);
                // Option switches write only their own key and then refresh all switch states,
                // instead of applying an enabled state.
                ActivitySettingFastCharging.refreshSwitchStatesOf((ActivitySettingFastCharging) this.target);
                return;
            case 2:
                settingStore = ActivitySettingFastCharging.getSettingStore((ActivitySettingFastCharging) this.target);
                if (settingStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingStore.putBoolean("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", z);
                ActivitySettingFastCharging.refreshSwitchStatesOf((ActivitySettingFastCharging) this.target);
                return;
            case 3:
                settingStore = ActivitySettingFastCharging.getSettingStore((ActivitySettingFastCharging) this.target);
                if (settingStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingStore.putBoolean("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH", z);
                ActivitySettingFastCharging.refreshSwitchStatesOf((ActivitySettingFastCharging) this.target);
                return;
            case 4:
                settingStore = ActivitySettingFastCharging.getSettingStore((ActivitySettingFastCharging) this.target);
                if (settingStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingStore.putBoolean("COLUMN_FAST_CHARGE_SETTING_SYNC", z);
                ActivitySettingFastCharging.refreshSwitchStatesOf((ActivitySettingFastCharging) this.target);
                return;
            // Types outside 0 to 4 throw a NullPointerException on every toggle.
            default:
                throw null;
        }
    }
}
