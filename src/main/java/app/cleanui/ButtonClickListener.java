/*
 * Dispatches clicks on the advanced cleaning screen's buttons. The junk button records the clean
 * time, marks cleaning as running, resets the stored junk count and slides the cleaning view in,
 * and the end of that animation starts the actual clean. The cooler, RAM and app manager buttons
 * open another screen and finish this one. The back button returns result mode 11 to the caller.
 * Any other view id does nothing.
 */
package app.cleanui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;
import app.monitor.AppConstants;

public class ButtonClickListener implements View.OnClickListener {
    public final ActivityAdvancedCleaning activity;

    public ButtonClickListener(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_clean_junk: {
                activity.storageHelper.putLong("COLUMN_TIME_CLEAN_JUNK", System.currentTimeMillis());
                AppConstants.INSTANCE.setCleaning(true);
                //Reset junk found
                activity.storageHelper.putFloat("COLUMN_JUNK_FOUND_NOTIFY", 0.0F);

                //Disable the clean button and show cleaning progress
                activity.cleanJunkButton.setClickable(false);
                activity.cleanView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.makeInChildBottomAnimation(activity.getApplicationContext());
                activity.cleanView.startAnimation(anim);
                // When the slide-in ends, StartCleanTaskListener animates the progress bar and
                // launches the cache clean task, so cleaning does not begin before the view is
                // shown.
                anim.setAnimationListener(new StartCleanTaskListener(this));
                return;
            }
            case R.id.btn_cool_down: {
                intent = new Intent(activity.getApplicationContext(), ActivityPhoneCooler.class);
                // The kill flag is copied into the extras here, before it is cleared below, so the
                // opened screen receives its current value.
                intent.putExtra("EXTRA_KILL", activity.killProcess);
                break;
            }
            case R.id.btn_clean_ram: {
                intent = new Intent(activity.getApplicationContext(), ActivityMemoryBooster.class);
                intent.putExtra("EXTRA_KILL", activity.killProcess);
                break;
            }
            case R.id.btn_app_manager: {
                intent = new Intent(activity.getApplicationContext(), ActivityAppsManager.class);
                break;
            }
            case R.id.btn_back: {
                Intent res = new Intent();
                res.putExtra("RESULT_MODE", 11);
                activity.setResult(Activity.RESULT_OK, res);
                activity.onBackPressed();
                return;
            }
            default:
                return;
        }
        // Only the cooler, RAM and app manager cases reach this point, each with the intent set;
        // every other case returns early.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
        // Clearing the flag happens after it was copied into the intent, so the next screen is
        // unaffected by this reset.
        activity.killProcess = false;
        activity.finish();
    }
}
