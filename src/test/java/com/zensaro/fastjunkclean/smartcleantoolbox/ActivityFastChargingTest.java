/*
 * Checks that ActivityFastCharging applies the fast-charge settings saved in CleanerDatabase once
 * its done view appears. With the Wi-Fi and sync settings false it turns both off and switches
 * brightness to automatic; with the Wi-Fi setting true it leaves Wi-Fi on. Device state is first
 * set to the opposite of the expected result, so each assertion shows a change.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityFastChargingTest {
    @Test
    public void fastChargingAppliesStoredSettingsAndShowsDoneView() throws Exception {
        Context context = OptimizeScreensTestSupport.context();
        CleanerDatabase db = new CleanerDatabase(context);
        // false = switch that feature off while charging; brightness true = automatic brightness.
        db.saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI", false);
        db.saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC", false);
        db.saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", true);
        // The values are written before the activity is built, so they are in the database when it
        // starts.
        db.closeDatabase();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        // Brightness mode 0 is SCREEN_BRIGHTNESS_MODE_MANUAL; afterwards the test expects 1,
        // SCREEN_BRIGHTNESS_MODE_AUTOMATIC.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);

        ActivityFastCharging screen = Robolectric.buildActivity(ActivityFastCharging.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        View done = screen.findViewById(R.id.view_done);
        // Passes only if runUntil reports that the done view became visible; the system settings
        // are checked after that point.
        assertTrue(OptimizeScreensTestSupport.runUntil(() -> done.getVisibility() == View.VISIBLE));

        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void wifiStaysOnWhenItsSettingIsOn() {
        Context context = OptimizeScreensTestSupport.context();
        CleanerDatabase db = new CleanerDatabase(context);
        // The only setting saved in this test. Wi-Fi is switched on before opening, so its staying
        // on can be observed.
        db.saveBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI", true);
        db.closeDatabase();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ActivityFastCharging screen = Robolectric.buildActivity(ActivityFastCharging.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        View done = screen.findViewById(R.id.view_done);
        assertTrue(OptimizeScreensTestSupport.runUntil(() -> done.getVisibility() == View.VISIBLE));
        assertTrue(wifi.isWifiEnabled());
    }
}
