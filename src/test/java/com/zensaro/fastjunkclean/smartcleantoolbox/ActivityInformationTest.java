/*
 * Robolectric tests of the device information screen. Each battery test stores the temperature
 * unit in the app database, builds the screen, and sends it a battery-changed broadcast. It then
 * reads back the text views and the temperature progress bar. Another test checks that the
 * screen's four buttons start the expected activities. A last test checks that the tools hub's two
 * buttons open this screen and the charge history screen.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage.ActivityBatteryUsage;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivityInformationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noAds() {
        // commit writes synchronously, so the ads flag is stored before the screen is built in a
        // test.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
    }

    private ActivityInformation open(boolean celsius) {
        CleanerDatabase db = new CleanerDatabase(context);
        // The unit is written and the database closed before buildActivity, so the stored value is
        // in place when the screen is created.
        db.saveBooleanValue("COLUMN_TEMP_UNIT_CELSIUS", celsius);
        db.closeDatabase();
        // setup() moves the activity through create, start and resume, so the screen is live
        // before sendBattery broadcasts to it.
        return Robolectric.buildActivity(ActivityInformation.class).setup().get();
    }

    private void sendBattery(int level, int tenthsCelsius, int millivolts, String technology) {
        // The extras use BatteryManager units: temperature in tenths of a degree Celsius and
        // voltage in millivolts.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts).putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology));
        // The main looper is paused under Robolectric. Moving it two seconds ahead delivers the
        // broadcast and runs any UI updates it posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheValuesOfABatteryBroadcast() {
        ActivityInformation a = open(true);
        sendBattery(80, 315, 4200, "Li-ion");
        // 4200 mV is expected as 4.2, followed by the voltage unit string. Formatting with the
        // default locale keeps the check valid where the decimal mark is a comma.
        assertEquals(String.format(Locale.getDefault(), "%.1f", 4.2f) + a.getString(R.string.battery_voltage_unit), text(a, R.id.tv_voltage));
        assertEquals("Li-ion", text(a, R.id.tv_battery_type));
        assertEquals("80%", text(a, R.id.tv_current_value));
        // 315 tenths is 31.5 °C, shown as 31 with the fraction dropped. The progress bar gets the
        // same whole value.
        assertEquals("31\u00B0C", text(a, R.id.tv_temp_battery_value));
        assertEquals(31, ((android.widget.ProgressBar) a.findViewById(R.id.progress_bar_battery_temp)).getProgress());
    }

    @Test
    public void fahrenheitScalesTheTemperatureAndSmallVoltagesStayRaw() {
        ActivityInformation a = open(false);
        sendBattery(50, 400, 42, "Li-poly");
        // 40 °C * 1.8 + 32 = 104 on a 0..212 bar
        assertEquals("104\u00B0F", text(a, R.id.tv_temp_battery_value));
        assertEquals(212, ((android.widget.ProgressBar) a.findViewById(R.id.progress_bar_battery_temp)).getMax());
        // A raw value of 42 is expected unscaled as a %2d integer, while 4200 in the previous test
        // appears as 4.2 volts.
        assertEquals(String.format(Locale.getDefault(), "%2d", 42) + a.getString(R.string.battery_voltage_unit), text(a, R.id.tv_voltage));
    }

    @Test
    public void buttonsOpenTheBoosterOptimizeCleaningAndCoolerScreens() {
        ActivityInformation a = open(true);
        // buttons and targets are parallel arrays: the button at index i must start the activity
        // at index i.
        int[] buttons = {R.id.btn_boost, R.id.btn_optimize_battery, R.id.btn_clean, R.id.btn_cool_down};
        Class<?>[] targets = {ActivityMemoryBooster.class, ActivityOptimizeBattery.class, ActivityAdvancedCleaning.class, ActivityPhoneCooler.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the started intents off a queue in order, so each click
            // is checked against the intent it produced.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            // The default of true makes the check fail when the extra is absent. Each launch must
            // therefore pass EXTRA_KILL as false explicitly.
            assertFalse(started.getBooleanExtra("EXTRA_KILL", true));
        }
    }

    @Test
    public void toolsHubOpensBothScreens() {
        // The hub is built without storing a temperature unit, because it only has to start other
        // screens.
        ActivityUsefulTools hub = Robolectric.buildActivity(ActivityUsefulTools.class).setup().get();
        hub.findViewById(R.id.btn_device_information).performClick();
        assertEquals(ActivityInformation.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.btn_charge_history).performClick();
        assertEquals(ActivityBatteryUsage.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
