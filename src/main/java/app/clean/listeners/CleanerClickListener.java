/*
 * Routes clicks on SuperCleanerActivity's buttons by view id, either launching another activity or
 * running the in-place junk-clean animations. Most launches use the application context and follow
 * with a slide-in/fade-out transition, and the booster, cooler and advanced-clean launches pass
 * EXTRA_KILL false. The clean-junk buttons start animations whose end listeners,
 * CleanerScanAnimListener and CleanerStartAnimListener, carry the flow on; they reach the activity
 * through this class. Any exception thrown while handling a click is caught and printed, so a
 * failed launch leaves the user on the current screen.
 */
package app.clean.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityUsefulTools;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;

import app.monitor.AppConstants;

public class CleanerClickListener implements View.OnClickListener {
    public final SuperCleanerActivity activity;

    public CleanerClickListener(SuperCleanerActivity superCleanerActivity) {
        this.activity = superCleanerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Only btn_app_manager leaves the switch by break; every other case starts its own
            // activity or animation and returns, so the startActivity call after the switch serves
            // that one case.
            Intent intent = null;
            switch (view.getId()) {
                case R.id.btn_app_lock:
                    // A non-null KEY_PASSWORD in the prefs opens the lock home with
                    // SHOW_LOCK_SCREEN true; when it is missing (null default),
                    // ActivitySetPassword opens instead.
                    if (SuperCleanerActivity.getPrefs(this.activity).getString("KEY_PASSWORD", null) != null) {
                        Intent intent2 = new Intent(this.activity.getApplicationContext(), ActivityAppsLockHome.class);
                        intent2.putExtra("SHOW_LOCK_SCREEN", true);
                        this.activity.startActivity(intent2);
                    } else {
                        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), ActivitySetPassword.class));
                    }
                    // The transition applies to whichever of the two screens was started.
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                // Unlike btn_apps_manage, this case starts ActivityAppsManager through the shared
                // call after the switch, with no pending transition.
                case R.id.btn_app_manager:
                    intent = new Intent(this.activity.getApplicationContext(), ActivityAppsManager.class);
                    break;
                case R.id.btn_apps_manage:
                    intent = new Intent(this.activity.getApplicationContext(), ActivityAppsManager.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                case R.id.btn_back:
                    this.activity.collapseJunkDetail();
                    return;
                case R.id.btn_battery_saver:
                    intent = new Intent(this.activity.getApplicationContext(), PrideDexActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                case R.id.btn_clean_junk:
                    // Three outcomes: while AppConstants reports a scan, advanced cleaning opens
                    // for result with request code 1000. Otherwise, if isCleaning is false the
                    // click does nothing. Only when it is true does the detail layout slide in,
                    // with CleanerScanAnimListener handling the end.
                    if (AppConstants.INSTANCE.isScanning()) {
                        Intent intent3 = new Intent(this.activity.getApplicationContext(), ActivityAdvancedCleaning.class);
                        intent3.putExtra("EXTRA_KILL", false);
                        this.activity.startActivityForResult(intent3, 1000);
                        this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        return;
                    } else if (!SuperCleanerActivity.isCleaning(this.activity)) {
                        return;
                    } else {
                        // clearAnimation drops any animation still attached, so the slide-in below
                        // starts from its beginning.
                        SuperCleanerActivity.getDetailLayout(this.activity).clearAnimation();
                        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.animation_slide_in_left);
                        SuperCleanerActivity.getDetailLayout(this.activity).setVisibility(0);
                        SuperCleanerActivity.getDetailLayout(this.activity).startAnimation(loadAnimation);
                        // The listener is attached right after startAnimation but before the next
                        // frame is drawn, so it still receives the end callback.
                        loadAnimation.setAnimationListener(new CleanerScanAnimListener(this));
                        return;
                    }
                case R.id.btn_clean_junk_now:
                    // Records the clean time and resets COLUMN_JUNK_FOUND_NOTIFY to 0 in the data
                    // store before the cleaning animation starts.
                    SuperCleanerActivity.getDataStore(this.activity).putLong("COLUMN_TIME_CLEAN_JUNK", System.currentTimeMillis());
                    SuperCleanerActivity.getDataStore(this.activity).putFloat("COLUMN_JUNK_FOUND_NOTIFY", 0.0f);
                    // Disabling the button stops a second tap from starting another animation and
                    // cleaning task while this one runs.
                    SuperCleanerActivity.getCleanJunkNowButton(this.activity).setClickable(false);
                    SuperCleanerActivity.getCleanView(this.activity).setVisibility(0);
                    // The clean view rises in from the bottom; when it ends,
                    // CleanerStartAnimListener animates the progress bar and starts the cleaning
                    // task.
                    Animation makeInChildBottomAnimation = AnimationUtils.makeInChildBottomAnimation(this.activity.getApplicationContext());
                    SuperCleanerActivity.getCleanView(this.activity).startAnimation(makeInChildBottomAnimation);
                    makeInChildBottomAnimation.setAnimationListener(new CleanerStartAnimListener(this));
                    return;
                case R.id.btn_clean_ram:
                    // Same target as btn_memory_boost, but started without a result request or a
                    // transition.
                    Intent intent4 = new Intent(this.activity.getApplicationContext(), ActivityMemoryBooster.class);
                    intent4.putExtra("EXTRA_KILL", false);
                    this.activity.startActivity(intent4);
                    return;
                case R.id.btn_close_ads_view:
                    SuperCleanerActivity.switchCleanViews(this.activity);
                    return;
                case R.id.btn_cool_down:
                    intent = new Intent(this.activity.getApplicationContext(), ActivityPhoneCooler.class);
                    intent.putExtra("EXTRA_KILL", false);
                    this.activity.startActivity(intent);
                    return;
                case R.id.btn_memory_boost:
                    intent = new Intent(this.activity.getApplicationContext(), ActivityMemoryBooster.class);
                    intent.putExtra("EXTRA_KILL", false);
                    // Request code 1 is also used by btn_phone_cooler, so both launches return
                    // under the same code.
                    this.activity.startActivityForResult(intent, 1);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                case R.id.btn_phone_cooler:
                    intent = new Intent(this.activity.getApplicationContext(), ActivityPhoneCooler.class);
                    intent.putExtra("EXTRA_KILL", false);
                    this.activity.startActivityForResult(intent, 1);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                case R.id.btn_setting:
                    intent = new Intent(this.activity.getApplicationContext(), ActivitySetting.class);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                case R.id.btn_tools:
                    // This is the only launch that adds FLAG_ACTIVITY_NEW_TASK.
                    intent = new Intent(this.activity.getApplicationContext(), ActivityUsefulTools.class);
                    // EXTRA_MODE 5 is passed on unchanged.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_MODE", 5);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                // Ids without a case are ignored.
                default:
                    return;
            }
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
