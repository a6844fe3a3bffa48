/*
 * Toggles the fast-charging settings through their rows and switches and checks each value in the
 * database. It then opens a second activity to confirm that the switches are restored from those
 * values. While fast charging is off, the option switches are disabled and their rows store
 * nothing.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingFastChargingTest {

    /** The rows are rey ripple views, which deliver the click once the ripple has run. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private ActivitySettingFastCharging open() {
        return Robolectric.buildActivity(ActivitySettingFastCharging.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
    }

    @Test
    public void choicesAreStoredAndReadBackOnReopening() {
        // seeded: fast charging on, wifi and brightness on, bluetooth and sync off
        ActivitySettingFastCharging a = open();
        // One handle is kept and read after each step, and the assertions rely on it showing later
        // writes.
        CleanerDatabase db = new CleanerDatabase(RuntimeEnvironment.getApplication());
        // One click on the seeded on state turns fast charging off.
        click(a, R.id.btn_enable_fast_charge);
        assertFalse(db.getBooleanValue("COLUMN_ENABLE_FAST_CHARGE"));
        assertFalse(a.findViewById(R.id.sw_setting_fast_charge_bluetooth).isEnabled());
        // with fast charging off, an option row does nothing
        click(a, R.id.btn_setting_fast_charge_bluetooth);
        // Still false, because the row was ignored while it was disabled.
        assertFalse(db.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH"));

        click(a, R.id.btn_enable_fast_charge);
        // Once fast charging is re-enabled, the bluetooth row click stores true, and the sync and
        // wifi switches set directly below also write their values.
        click(a, R.id.btn_setting_fast_charge_bluetooth);
        ((SwitchButton) a.findViewById(R.id.sw_setting_fast_charge_sync)).setChecked(true);
        ((SwitchButton) a.findViewById(R.id.sw_setting_fast_charge_wifi)).setChecked(false);
        assertTrue(db.getBooleanValue("COLUMN_ENABLE_FAST_CHARGE"));
        assertTrue(db.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH"));
        assertTrue(db.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC"));
        assertFalse(db.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI"));

        // A fresh activity must read the four stored values back into its switches.
        ActivitySettingFastCharging b = open();
        assertTrue(((SwitchButton) b.findViewById(R.id.sw_enable_fast_charge)).isChecked());
        assertTrue(((SwitchButton) b.findViewById(R.id.sw_setting_fast_charge_bluetooth)).isChecked());
        assertTrue(((SwitchButton) b.findViewById(R.id.sw_setting_fast_charge_sync)).isChecked());
        assertFalse(((SwitchButton) b.findViewById(R.id.sw_setting_fast_charge_wifi)).isChecked());
        // The option switches are enabled again because fast charging was stored as on.
        assertTrue(b.findViewById(R.id.sw_setting_fast_charge_wifi).isEnabled());
    }
}
