/*
 * Keeps the smart-charge screen in step with system broadcasts. A screen-off broadcast closes the
 * activity. A battery-changed broadcast is first copied into the shared AppConstants singleton and
 * then drawn from there. onReceive picks a label and a rough time estimate in minutes, shows the
 * estimate as zero-padded hours and minutes, and shows or hides the blinking charge icon. The
 * views are read through ActivitySmartCharge's static getters, and a missing one ends the update
 * through throwNpe.
 */
package app.clean.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivitySmartCharge;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.monitor.AppConstants;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class BatteryReceiver extends BroadcastReceiver {
    public final ActivitySmartCharge activity;

    public BatteryReceiver(ActivitySmartCharge smartChargingActivity) {
        this.activity = smartChargingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context, intent, application context or action makes the broadcast a no-op.
        // Actions other than the two below are ignored.
        if (context != null && intent != null && this.activity.getApplicationContext() != null && intent.getAction() != null) {
            if (Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.intent.action.SCREEN_OFF")) {
                this.activity.finish();
            } else if (Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.intent.action.BATTERY_CHANGED")) {
                AppConstants constants = AppConstants.INSTANCE;
                // All readings are stored before any view is touched, because the code below reads
                // them back from AppConstants rather than from the intent. Missing extras fall
                // back to 0 or -1.
                constants.setBatteryLevel(intent.getIntExtra("level", 0));
                constants.setBatteryPlugged(intent.getIntExtra("plugged", -1));
                constants.setBatteryStatus(intent.getIntExtra("status", -1));
                // The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2.
                constants.setBatteryTemperature(((float) intent.getIntExtra("temperature", 0)) / 10.0f);
                constants.setBatteryVoltage(intent.getIntExtra("voltage", 0));
                // Estimated remaining time in minutes
                int remainMinutes = 0;
                // The charge icon is made visible and blinking on every update; only the unplugged
                // branch below stops and hides it again.
                this.activity.findViewById(R.id.img_charge).startAnimation(ActivitySmartCharge.getBlinkAnimation(this.activity));
                View findViewById = this.activity.findViewById(R.id.img_charge);
                Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById<View>(R.id.img_charge)");
                findViewById.setVisibility(0);
                TextView batteryPercent = ActivitySmartCharge.getBatteryPercent(this.activity);
                if (batteryPercent != null) {
                    StringBuilder format;
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                    // The label is the battery_level string followed by ": : %d%%", so a level of
                    // 57 ends in ": : 57%". ResourceUtils.formatInto receives the pattern, the
                    // locale, the level and the percent view.
                    String string = this.activity.getString(R.string.battery_level) + ": : %d%%";
                    Object[] args = {constants.getBatteryLevel()};
                    ResourceUtils.formatInto(args, args.length, locale, string, "java.lang.String.format(locale, format, *args)", batteryPercent);
                    // Status 5 is BatteryManager.BATTERY_STATUS_FULL. That case uses the discharge
                    // estimate and replaces the percent text with the battery-full title.
                    if (constants.getBatteryStatus() != 5) {
                        int plugged = constants.getBatteryPlugged();
                        // Plugged 0 means on battery, 1 AC, 2 USB and 4 wireless. Any other value
                        // sets no label and leaves the estimate at 0, which is shown as 00:00.
                        if (plugged != 0) {
                            if (plugged != 1) {
                                if (plugged == 2) {
                                    // USB and wireless charging assume three minutes per missing
                                    // percent, counting up to 101. At level 40 that is 61 * 3 =
                                    // 183 minutes, shown as 03:03.
                                    remainMinutes = (101 - constants.getBatteryLevel()) * 3;
                                    TextView timeRemain = ActivitySmartCharge.getTimeRemain(this.activity);
                                    if (timeRemain != null) {
                                        timeRemain.setText(R.string.time_remaining_to_full);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else if (plugged == 4) {
                                    remainMinutes = (101 - constants.getBatteryLevel()) * 3;
                                    TextView timeRemain = ActivitySmartCharge.getTimeRemain(this.activity);
                                    if (timeRemain != null) {
                                        timeRemain.setText(R.string.time_remaining_to_full);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }
                            } else {
                                // AC charging is taken as twice as fast, with integer division. At
                                // level 40 this gives 61 * 3 / 2 = 91 minutes, shown as 01:31.
                                remainMinutes = ((101 - constants.getBatteryLevel()) * 3) / 2;
                                TextView timeRemain = ActivitySmartCharge.getTimeRemain(this.activity);
                                if (timeRemain != null) {
                                    timeRemain.setText(R.string.time_remaining_to_full);
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            }
                        } else {
                            // On battery the estimate is twelve minutes per remaining percent, so
                            // level 40 gives 480 minutes, shown as 08:00. In this branch the
                            // charge icon is also stopped and set GONE (8).
                            remainMinutes = constants.getBatteryLevel() * 12;
                            TextView timeRemain2 = ActivitySmartCharge.getTimeRemain(this.activity);
                            if (timeRemain2 != null) {
                                timeRemain2.setText(R.string.time_remaining);
                                this.activity.findViewById(R.id.img_charge).clearAnimation();
                                View findViewById2 = this.activity.findViewById(R.id.img_charge);
                                Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "findViewById<View>(R.id.img_charge)");
                                findViewById2.setVisibility(8);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        // A full battery uses the same twelve-minutes-per-percent rule, so 100%
                        // gives 1200 minutes, shown as 20:00. The charge icon keeps blinking in
                        // this case.
                        remainMinutes = constants.getBatteryLevel() * 12;
                        TextView batteryPercent2 = ActivitySmartCharge.getBatteryPercent(this.activity);
                        if (batteryPercent2 != null) {
                            batteryPercent2.setText(R.string.notify_battery_full_title);
                            TextView timeRemain3 = ActivitySmartCharge.getTimeRemain(this.activity);
                            if (timeRemain3 != null) {
                                timeRemain3.setText(R.string.time_remaining);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    this.activity.updateStepIndicators();
                    TextView timeHour = ActivitySmartCharge.getTimeHour(this.activity);
                    if (timeHour != null) {
                        // Whole hours and the leftover minutes are each padded to two digits, with
                        // a leading zero added below 10.
                        int hours = remainMinutes / 60;
                        if (hours < 10) {
                            format = ResourceUtils.newStringBuilder("0");
                        } else {
                            format = ResourceUtils.newStringBuilder("");
                        }
                        format.append(hours);
                        timeHour.setText(format.toString());
                        TextView timeMinute = ActivitySmartCharge.getTimeMinute(this.activity);
                        if (timeMinute != null) {
                            remainMinutes %= 60;
                            if (remainMinutes < 10) {
                                format = new StringBuilder().append("0");
                            } else {
                                format = new StringBuilder().append("");
                            }
                            format.append(remainMinutes);
                            timeMinute.setText(format.toString());
                            // Reached only after both the hour and minute views are filled.
                            ActivitySmartCharge.updateBatteryTexts(this.activity);
                            return;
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
        }
    }
}
