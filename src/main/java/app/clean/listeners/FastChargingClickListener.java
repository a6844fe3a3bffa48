/*
 * Routes taps on the fast-charging screen's buttons. Back returns a result to the caller and
 * leaves through onBackPressed. Each of the other four known buttons starts another tool screen,
 * applies the slide-in transition, clears the activity's kill-on-exit flag and finishes the
 * activity. Unknown view ids do nothing.
 */
package app.clean.listeners;

import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingClickListener implements View.OnClickListener {
    public final ActivityFastCharging activity;

    public FastChargingClickListener(ActivityFastCharging fastChargingActivity) {
        this.activity = fastChargingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        switch (view.getId()) {
            case R.id.btn_app_manager:
                intent = new Intent(this.activity.getApplicationContext(), ActivityAppsManager.class);
                break;
            case R.id.btn_back:
                // Result code -1 is Activity.RESULT_OK, with RESULT_MODE 11 in the data. setResult
                // comes before onBackPressed so the result is in place before the activity closes.
                intent = new Intent();
                intent.putExtra("RESULT_MODE", 11);
                this.activity.setResult(-1, intent);
                this.activity.onBackPressed();
                return;
            case R.id.btn_clean_junk:
                intent = new Intent(this.activity.getApplicationContext(), SuperCleanerActivity.class);
                // The kill-on-exit flag is copied into EXTRA_KILL before it is cleared below, so
                // the new screen receives the activity's current value. The apps manager gets no
                // such extra.
                intent.putExtra("EXTRA_KILL", ActivityFastCharging.getKillOnExit(this.activity));
                break;
            case R.id.btn_clean_ram:
                intent = new Intent(this.activity.getApplicationContext(), ActivityMemoryBooster.class);
                intent.putExtra("EXTRA_KILL", ActivityFastCharging.getKillOnExit(this.activity));
                break;
            case R.id.btn_cool_down:
                intent = new Intent(this.activity.getApplicationContext(), ActivityPhoneCooler.class);
                intent.putExtra("EXTRA_KILL", ActivityFastCharging.getKillOnExit(this.activity));
                break;
            default:
                return;
        }
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
        // The flag is cleared only after its value has been copied and the new screen started, and
        // before finish().
        ActivityFastCharging.setKillOnExit(this.activity, false);
        this.activity.finish();
    }
}
