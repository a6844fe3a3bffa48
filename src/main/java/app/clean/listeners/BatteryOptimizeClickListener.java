/*
 * Routes clicks on the battery screen's buttons. Three of them open another tool screen and close
 * this one. The back button returns a result and goes back.
 */
package app.clean.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryOptimizeClickListener implements View.OnClickListener {

    public final ActivityOptimizeBattery activity;

    /**
     * @param activity is the activity that this defined.
     */
    public BatteryOptimizeClickListener(ActivityOptimizeBattery activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the view passed in is null, before its id is read.
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_app_manager:
                intent = new Intent(activity.getApplicationContext(), ActivityAppsManager.class);
                break;
            case R.id.btn_cool_down:
                intent = new Intent(activity.getApplicationContext(), ActivityPhoneCooler.class);
                // The cooler and memory booster screens receive the current kill-on-exit flag; the
                // apps manager does not.
                intent.putExtra("EXTRA_KILL", ActivityOptimizeBattery.getKillProcessOnExit(activity));
                break;
            case R.id.btn_clean_ram:
                intent = new Intent(activity.getApplicationContext(), ActivityMemoryBooster.class);
                intent.putExtra("EXTRA_KILL", ActivityOptimizeBattery.getKillProcessOnExit(activity));
                break;
            case R.id.btn_back:
                // Back starts no screen: it sets RESULT_OK with RESULT_MODE 11 and returns before
                // the shared steps below.
                intent = new Intent();
                intent.putExtra("RESULT_MODE", 11);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                return;
            default:
                // Any other id is ignored, leaving the activity and its flag unchanged.
                return;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
        // Cleared after the extra was copied into the intent, so the next screen gets the old
        // value while this activity finishes with the flag off.
        ActivityOptimizeBattery.setKillProcessOnExit(activity, false);
        activity.finish();
    }
}
