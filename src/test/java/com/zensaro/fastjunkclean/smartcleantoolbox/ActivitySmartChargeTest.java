/*
 * Tests the smart charge screen against battery broadcasts. openWithBattery stores the temperature
 * unit and builds the screen. It then sends a battery-changed intent with a fixed temperature of
 * 300 and voltage of 4200, plus the given level, plug type and status, and idles the looper. The
 * tests compare the temperature, voltage, remaining-time fields and stage label colors. A further
 * test checks that a screen-off broadcast finishes the screen.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySmartChargeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noAds() {
        // Synchronous commit, so ads are off before any screen is built.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
    }

    private ActivitySmartCharge openWithBattery(boolean celsius, int level, int plugged, int status) {
        CleanerDatabase db = new CleanerDatabase(context);
        // The unit is stored and the database closed before the screen is built, so the screen
        // sees the unit for this test.
        db.saveBooleanValue("COLUMN_TEMP_UNIT_CELSIUS", celsius);
        db.closeDatabase();
        ActivitySmartCharge activity = Robolectric.buildActivity(ActivitySmartCharge.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        // Sent after setup so the live screen receives it. 300 tenths is 30.0 °C and 4200 mV is
        // 4.2 V in every test.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        // idle() runs all main-looper work that is due without moving the clock, which delivers
        // the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        // Asserts the precondition that the screen is open. The screen-off test's later
        // isFinishing check can then only be caused by the SCREEN_OFF broadcast.
        assertFalse(activity.isFinishing());
        return activity;
    }

    private String text(ActivitySmartCharge a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBroadcastValuesInFahrenheitWithContinuousStage() {
        // AC plug at 92 %: (101 - 92) * 3 / 2 = 13 minutes to full; 90..94 % is the continuous stage.
        ActivitySmartCharge a = openWithBattery(false, 92, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(text(a, R.id.tv_battery_percent).endsWith("92%"));
        // 30.0 °C * 1.8 + 32 = 86.0, printed with one decimal and the °F suffix.
        assertEquals(String.format(Locale.getDefault(), "%.1f\u00b0F", 86.0f), text(a, R.id.tv_battery_temp_value));
        assertEquals(String.format(Locale.getDefault(), "%.1f V", 4.2f), text(a, R.id.tv_battery_von_value));
        // 13 minutes is under an hour, so the hour field is expected as zero-padded 00.
        assertEquals("00", text(a, R.id.tv_time_h));
        assertEquals("13", text(a, R.id.tv_time_min));
        int on = context.getResources().getColor(R.color.color_step_fast_charge_enable);
        int dim = context.getResources().getColor(R.color.color_tv_battery_normal_dim);
        // The stage that matches the level gets the enable color, while the stage after it stays
        // dim.
        assertEquals(on, ((TextView) a.findViewById(R.id.tv_continuous)).getCurrentTextColor());
        assertEquals(dim, ((TextView) a.findViewById(R.id.tv_trickle)).getCurrentTextColor());
    }

    @Test
    public void showsCelsiusAndSpeedStageBelowNinety() {
        ActivitySmartCharge a = openWithBattery(true, 40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(String.format(Locale.getDefault(), "%.1f\u00b0C", 30.0f), text(a, R.id.tv_battery_temp_value));
        // USB: (101 - 40) * 3 = 183 minutes.
        assertEquals("03", text(a, R.id.tv_time_h));
        // 183 minutes is 3 h 3 min, and each field is padded to two digits.
        assertEquals("03", text(a, R.id.tv_time_min));
        int dim = context.getResources().getColor(R.color.color_tv_battery_normal_dim);
        // At 40 %, below the continuous band, that stage label stays dim.
        assertEquals(dim, ((TextView) a.findViewById(R.id.tv_continuous)).getCurrentTextColor());
    }

    @Test
    public void screenOffClosesTheScreen() {
        ActivitySmartCharge a = openWithBattery(true, 50, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        // The screen is open at this point, as openWithBattery asserted.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
