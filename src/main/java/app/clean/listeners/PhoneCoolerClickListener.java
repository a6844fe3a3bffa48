/*
 * Routes the phone cooler screen's button clicks. Back returns a result and leaves. The app
 * manager, junk clean and RAM clean buttons each open another screen and then close this one, and
 * the junk and RAM targets also receive the activity's EXTRA_KILL value.
 */
package app.clean.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerClickListener implements View.OnClickListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerClickListener(ActivityPhoneCooler activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // Throws if the clicked view is null.
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        switch (v.getId()) {
            // Back sets RESULT_OK with RESULT_MODE 11 before calling onBackPressed, so the caller
            // gets the result when this screen closes. It returns early and skips the shared
            // launch steps below.
            case R.id.btn_back: {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_MODE", 11);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.onBackPressed();
                return;
            }
            case R.id.btn_app_manager: {
                intent = new Intent(activity.getApplicationContext(), ActivityAppsManager.class);
                break;
            }
            case R.id.btn_clean_junk: {
                intent = new Intent(activity.getApplicationContext(), SuperCleanerActivity.class);
                intent.putExtra("EXTRA_KILL", ActivityPhoneCooler.getExtraKill(activity));
                break;
            }
            case R.id.btn_clean_ram: {
                intent = new Intent(activity.getApplicationContext(), ActivityMemoryBooster.class);
                intent.putExtra("EXTRA_KILL", ActivityPhoneCooler.getExtraKill(activity));
                break;
            }
            // Clicks on any other id are ignored: no screen starts and this one stays open.
            default:
                return;
        }
        // This launch block is shared by the three navigation buttons.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
        // The new screen starts with a slide-in and fade-out transition, then the active flag is
        // cleared before this activity finishes.
        ActivityPhoneCooler.setActiveFlag(activity, false);
        activity.finish();
    }
}
