/*
 * Turns each battery broadcast into figures on an ActivityInformation screen. onReceive first
 * stores the level and the Celsius temperature in the shared AppConstants singleton, then reads
 * voltage and technology from the intent. It fills the voltage, battery type, temperature, level,
 * capacity and charge count views through the activity's static accessors. It writes the
 * temperature bar maximum and width back into the activity, and ends by refreshing storage and RAM
 * figures. A missing view stops the method with an exception partway, and the views written before
 * that point keep their new values.
 */
package app.clean.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;

import app.monitor.AppConstants;
import app.monitor.CpuMonitor;
import app.util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Receives battery broadcasts and writes level, temperature, voltage and related figures into the
 * views of the ActivityInformation it was built with.
 */
public final class InformationBatteryReceiver extends BroadcastReceiver {
    /**
     * Every view and figure is reached through this activity's static accessors, not through
     * direct fields.
     */
    public final ActivityInformation information;

    public InformationBatteryReceiver(ActivityInformation activityInformation) {
        this.information = activityInformation;
    }

    /**
     * Returns without touching any view when the context, the activity's application context or
     * the extras are missing. A null intent ends in an exception. Past that check every view
     * lookup must be non-null, or the method throws.
     */
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            throw null;
        } else if (context == null || this.information.getApplicationContext() == null || intent.getExtras() == null) {
        } else {
            // The battery level is stored through setBatteryLevel. It is later shown as a percentage
            // and used to scale total memory.
            AppConstants.INSTANCE.setBatteryLevel(intent.getIntExtra("level", 0));
            // The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5.
            AppConstants.INSTANCE.setBatteryTemperature(intent.getIntExtra("temperature", 0) / 10.0f);
            // The voltage defaults to 0 when the extra is absent, which takes the second branch
            // and shows " 0" before the unit.
            int intExtra = intent.getIntExtra("voltage", 0);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // technology may be absent, and then getString gives null. setText(null) shows the
                // battery type text empty.
                String string2 = extras.getString("technology");
                // Values above 100 are read as millivolts and shown in volts with one decimal, so
                // 4200 becomes "4.2". Smaller values are shown as they arrive, padded to two
                // characters.
                if (intExtra > 100) {
                    TextView voltageText = ActivityInformation.getVoltageText(this.information);
                    if (voltageText == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The default locale decides the decimal separator, so 4.2 can appear as
                    // "4,2".
                    Locale locale2 = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(locale2, "Locale.getDefault()");
                    // The unit resource becomes part of the format pattern, so it must contain no
                    // % sign.
                    String string3 = this.information.getString(R.string.battery_voltage_unit);
                    Object[] objArr = {Float.valueOf(intExtra / 1000.0f)};
                    // formatInto formats with the first objArr.length arguments. The expression
                    // text serves only as the label of its null check.
                    ResourceUtils.formatInto(objArr, objArr.length, locale2, "%.1f" + string3, "java.lang.String.format(locale, format, *args)", voltageText);
                } else {
                    TextView voltageText2 = ActivityInformation.getVoltageText(this.information);
                    if (voltageText2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Locale locale3 = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(locale3, "Locale.getDefault()");
                    String string4 = this.information.getString(R.string.battery_voltage_unit);
                    Object[] objArr2 = {Integer.valueOf(intExtra)};
                    // %2d pads with spaces to width two, so 5 becomes " 5" and 100 stays "100".
                    ResourceUtils.formatInto(objArr2, objArr2.length, locale3, "%2d" + string4, "java.lang.String.format(locale, format, *args)", voltageText2);
                }
                TextView batteryTypeText = ActivityInformation.getBatteryTypeText(this.information);
                if (batteryTypeText != null) {
                    batteryTypeText.setText(string2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            // The bar value and its maximum follow the unit setting. In Celsius, 31.5 gives 31 on
            // a 0–100 bar. In Fahrenheit, 31.5 * 1.8 + 32 = 88.7 gives 88 on a 0–212 bar.
            ActivityInformation activityInformation = this.information;
            int shownTemperature;
            if (ActivityInformation.getUseCelsius(activityInformation)) {
                shownTemperature = (int) AppConstants.INSTANCE.getBatteryTemperature();
                ActivityInformation.setTempMax(activityInformation, 100.0f);
            } else {
                shownTemperature = (int) ((AppConstants.INSTANCE.getBatteryTemperature() * 1.8f) + 32.0f);
                ActivityInformation.setTempMax(activityInformation, 212.0f);
            }
            // The colour threshold compares the stored Celsius value, so 50 means 50 °C whichever
            // unit is displayed.
            if (AppConstants.INSTANCE.getBatteryTemperature() >= 50) {
                TextView batteryTempText = ActivityInformation.getBatteryTempText(this.information);
                if (batteryTempText != null) {
                    batteryTempText.setTextColor(this.information.getResources().getColor(R.color.color_battery_temp_text));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                TextView batteryTempText2 = ActivityInformation.getBatteryTempText(this.information);
                if (batteryTempText2 != null) {
                    batteryTempText2.setTextColor(this.information.getResources().getColor(R.color.color_blue));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            ProgressBar batteryTempBar = ActivityInformation.getBatteryTempBar(this.information);
            if (batteryTempBar != null) {
                // z records whether the charge count text came back empty. It starts false, so a
                // non-empty read leaves the row as it is.
                boolean z = false;
                // setTempMax above must run first, because the bar maximum is read back from it
                // here.
                batteryTempBar.setMax((int) ActivityInformation.getTempMax(this.information));
                ActivityInformation activityInformation2 = this.information;
                ProgressBar batteryTempBar2 = ActivityInformation.getBatteryTempBar(activityInformation2);
                if (batteryTempBar2 != null) {
                    // The bar width is captured on each broadcast, before the thumb animation that
                    // uses it.
                    ActivityInformation.setBarWidth(activityInformation2, batteryTempBar2.getWidth());
                    ProgressBar batteryTempBar3 = ActivityInformation.getBatteryTempBar(this.information);
                    View batteryTempThumb = ActivityInformation.getBatteryTempThumb(this.information);
                    if (batteryTempThumb == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // shownTemperature is already in the displayed unit. The temperature text
                    // passed here had its colour set just above, before the animation starts.
                    ActivityInformation.animateProgressWithThumb(this.information, batteryTempBar3, batteryTempThumb, shownTemperature, ActivityInformation.getBatteryTempText(this.information));
                    TextView currentValueText = ActivityInformation.getCurrentValueText(this.information);
                    if (currentValueText == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Locale locale4 = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(locale4, "Locale.getDefault()");
                    // %d%% prints the level followed by a literal percent sign, so 75 shows as
                    // "75%".
                    Object[] objArr3 = {Integer.valueOf(AppConstants.INSTANCE.getBatteryLevel())};
                    ResourceUtils.formatInto(objArr3, objArr3.length, locale4, "%d%%", "java.lang.String.format(locale, format, *args)", currentValueText);
                    TextView batteryMemoryText = ActivityInformation.getBatteryMemoryText(this.information);
                    if (batteryMemoryText != null) {
                        Locale locale5 = Locale.getDefault();
                        Intrinsics.checkExpressionValueIsNotNull(locale5, "Locale.getDefault()");
                        String string5 = this.information.getString(R.string.battery_capacity_unit);
                        // Total memory is scaled by the level percentage: 4000 at level 75 gives
                        // 4000 / 100.0 * 75 = 3000, truncated to int.
                        Object[] objArr4 = {Integer.valueOf((int) ((ActivityInformation.getBatteryCapacity(this.information) / 100.0d) * AppConstants.INSTANCE.getBatteryLevel()))};
                        // %5d right-aligns in five characters, so 3000 shows as " 3000" before the
                        // unit.
                        ResourceUtils.formatInto(objArr4, objArr4.length, locale5, "%5d" + string5, "java.lang.String.format(locale, format, *args)", batteryMemoryText);
                        TextView maxPowerText = ActivityInformation.getMaxPowerText(this.information);
                        if (maxPowerText != null) {
                            Locale locale6 = Locale.getDefault();
                            Intrinsics.checkExpressionValueIsNotNull(locale6, "Locale.getDefault()");
                            String string6 = this.information.getString(R.string.battery_capacity_unit);
                            // The full capacity is cast to int, which drops any fraction, and is
                            // shown in the same five-wide format.
                            Object[] objArr5 = {Integer.valueOf((int) ActivityInformation.getBatteryCapacity(this.information))};
                            ResourceUtils.formatInto(objArr5, objArr5.length, locale6, "%5d" + string6, "java.lang.String.format(locale, format, *args)", maxPowerText);
                            TextView chargeCountText = ActivityInformation.getChargeCountText(this.information);
                            if (chargeCountText != null) {
                                // The charge count is whatever CpuMonitor.readSysFile returns for
                                // this system file, shown as it comes.
                                chargeCountText.setText(CpuMonitor.INSTANCE.readSysFile("/efs/FactoryApp/batt_cable_count"));
                                TextView chargeCountText2 = ActivityInformation.getChargeCountText(this.information);
                                if (chargeCountText2 == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                // When the file read leaves the text empty, the whole charge-count
                                // row is set GONE (8). Nothing here makes it visible again.
                                if (chargeCountText2.getText().toString().length() == 0) {
                                    z = true;
                                }
                                if (z) {
                                    FrameLayout chargeCountLayout = ActivityInformation.getChargeCountLayout(this.information);
                                    if (chargeCountLayout == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    chargeCountLayout.setVisibility(8);
                                }
                                // Storage and RAM figures are refreshed on every broadcast, after
                                // the battery views.
                                ActivityInformation.refreshStorageInfo(this.information);
                                ActivityInformation.loadRamInfo(this.information);
                                return;
                            }
                            // Reached when the charge count text is null. The throws below close,
                            // in turn, the max power, memory, second bar read and first bar read
                            // checks.
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            // Reached when the first temperature bar read is null. By then the voltage, type and
            // temperature colour are already updated.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
