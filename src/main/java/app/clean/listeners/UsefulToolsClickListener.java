/*
 * Routes taps on the useful-tools screen to the matching tool screen. Each known tool button
 * builds an intent and adds any extras, and the shared tail starts it with the slide-in
 * transition. Back calls onBackPressed, and any other view id does nothing. Unlike
 * FastChargingClickListener, this listener does not finish the activity after opening a tool.
 */
package app.clean.listeners;

import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityUsefulTools;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage.ActivityBatteryUsage;

import kotlin.jvm.internal.Intrinsics;

public final class UsefulToolsClickListener implements View.OnClickListener {
    public final ActivityUsefulTools activity;

    public UsefulToolsClickListener(ActivityUsefulTools usefulToolsActivity) {
        this.activity = usefulToolsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        switch (view.getId()) {
            case R.id.btn_advanced_cleaning:
                intent = new Intent(this.activity.getApplicationContext(), ActivityAdvancedCleaning.class);
                // Advanced cleaning, battery optimizing and big-file cleaning all get EXTRA_KILL
                // false. The charge-history and device-information screens get no extras.
                intent.putExtra("EXTRA_KILL", false);
                break;
            case R.id.btn_anti_theft:
                intent = new Intent(this.activity.getApplicationContext(), ActivityAntiTheft.class);
                // Anti-theft starts in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // EXTRA_MODE 5 is the only extra passed to the anti-theft screen.
                intent.putExtra("EXTRA_MODE", 5);
                break;
            case R.id.btn_back:
                // Back returns early, so no intent is started and no transition is applied.
                this.activity.onBackPressed();
                return;
            case R.id.btn_battery_optimize:
                intent = new Intent(this.activity.getApplicationContext(), ActivityOptimizeBattery.class);
                intent.putExtra("EXTRA_KILL", false);
                break;
            case R.id.btn_big_file:
                intent = new Intent(this.activity.getApplicationContext(), ActivityBigFileClean.class);
                intent.putExtra("EXTRA_KILL", false);
                break;
            case R.id.btn_charge_history:
                intent = new Intent(this.activity.getApplicationContext(), ActivityBatteryUsage.class);
                break;
            case R.id.btn_device_information:
                intent = new Intent(this.activity.getApplicationContext(), ActivityInformation.class);
                break;
            default:
                return;
        }
        // intent is always set here, since every case that leaves it unset returns first.
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }
}
