/*
 * Handles every click on the anti-theft screen by view id. It reads and writes the activity's
 * views, its static mode and its preference store through ActivityAntiTheft's static accessors.
 * Confirming a pattern saves the second drawn pattern as the pass, either in unlock mode with mode
 * 3 or outside it with mode 1, and the second path also enables the feature. The two
 * alert-frequency buttons are mutually exclusive styles of one boolean preference. Every case
 * returns at once except the two alert cases, which break out of the switch and so are the only
 * ones that reach the button invalidation at the end.
 */
package app.clean.listeners;

import android.view.View;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.util.ResourceUtils;

/**
 * Keeps one activity for its whole life, so one instance can serve every id listed in onClick; ids
 * that are not listed fall to the default case and nothing happens.
 */
public class AntiTheftClickListener implements View.OnClickListener {

    public final ActivityAntiTheft activity;

    public AntiTheftClickListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    /**
     * Resources.getColor(int) is deprecated from API 23 on, and that is what this suppression
     * covers.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fingerprint_unlock: {
                // Sets the switch to the negation of its current checked state; this case stores
                // nothing directly.
                ActivityAntiTheft.getFingerprintUnlockSwitch(activity).setChecked(!ActivityAntiTheft.getFingerprintUnlockSwitch(activity).isChecked());
                return;
            }
            case R.id.btn_alerts_one_time: {
                // The chosen button gets the cyan fill and white text, and the other gets the
                // stroke outline and blue text; the always case mirrors this the other way round.
                ActivityAntiTheft.getAlertsOneTimeButton(activity).setBackgroundResource(R.drawable.bg_btn_round_cyan_left);
                ResourceUtils.setTextColorRes(activity, R.color.color_white_2, ActivityAntiTheft.getOneTimeText(activity));
                ActivityAntiTheft.getAlertsAlwaysButton(activity).setBackgroundResource(R.drawable.bg_btn_round_stroke_right);
                ResourceUtils.setTextColorRes(activity, R.color.color_blue, ActivityAntiTheft.getAlwaysText(activity));
                // false stands for one-time alerts and true for always, so the preference alone
                // says which button is selected.
                ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_ANTI_THEFT_ALWAYS", false);
                // break rather than return, so both buttons are invalidated after their
                // backgrounds change.
                break;
            }
            case R.id.btn_alerts_always: {
                ActivityAntiTheft.getAlertsOneTimeButton(activity).setBackgroundResource(R.drawable.bg_btn_round_stroke_left);
                ResourceUtils.setTextColorRes(activity, R.color.color_blue, ActivityAntiTheft.getOneTimeText(activity));
                ActivityAntiTheft.getAlertsAlwaysButton(activity).setBackgroundResource(R.drawable.bg_btn_round_cyan_right);
                ResourceUtils.setTextColorRes(activity, R.color.color_white_2, ActivityAntiTheft.getAlwaysText(activity));
                ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_ANTI_THEFT_ALWAYS", true);
                break;
            }
            case R.id.ll_change_pass: {
                // Mode 3 is the value the unlock-mode branch of btn_confirm requires before it
                // saves a new pass.
                ActivityAntiTheft.mode = 3;
                ActivityAntiTheft.setUnlockMode(activity, true);
                // Shows the pass entry area and cancel/retry row and hides the settings and
                // fingerprint views; the pattern is then cleared so entry starts empty.
                ActivityAntiTheft.getPassLayout(activity).setVisibility(View.VISIBLE);
                ActivityAntiTheft.getPassInputLayout(activity).setVisibility(View.VISIBLE);
                ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.GONE);
                ActivityAntiTheft.getFingerprintLayout(activity).setVisibility(View.GONE);
                ActivityAntiTheft.getCancelRetryLayout(activity).setVisibility(View.VISIBLE);
                activity.resetPattern();
                return;
            }
            case R.id.btn_pattern_lock_view: {
                ActivityAntiTheft.showPassInput(activity);
                return;
            }
            case R.id.btn_confirm: {
                // There are two save paths. In unlock mode only mode 3 saves. Outside it only mode
                // 1 saves, and that path also turns the feature on. Both wait for patternFinished,
                // so tapping confirm before a pattern is finished does nothing.
                if (ActivityAntiTheft.isUnlockMode(activity)) {
                    if (activity.patternFinished && ActivityAntiTheft.mode == 3) {
                        ActivityAntiTheft.setUnlockMode(activity, false);
                        // The pass is stored as "pass_" followed by the second pattern, the same
                        // format the mode 1 path writes.
                        ActivityAntiTheft.getPreferences(activity).putString("COLUMN_ANTI_THEFT_PASS", "pass_" + ActivityAntiTheft.getSecondPattern(activity));
                        ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.VISIBLE);
                        ActivityAntiTheft.getPassLayout(activity).setVisibility(View.GONE);
                    }
                } else if (activity.patternFinished && ActivityAntiTheft.mode == 1) {
                    ActivityAntiTheft.getPreferences(activity).putString("COLUMN_ANTI_THEFT_PASS", "pass_" + ActivityAntiTheft.getSecondPattern(activity));
                    // The enable flag is set before updateAlertButtons and refreshSettings run, so
                    // both see the feature as on.
                    ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_ANTI_THEFT_ENABLE", true);
                    activity.updateAlertButtons();
                    ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.VISIBLE);
                    ActivityAntiTheft.getPassLayout(activity).setVisibility(View.GONE);
                    ActivityAntiTheft.refreshSettings(activity);
                }
                return;
            }
            case R.id.btn_cancel: {
                // Exactly one action per tap, in priority order: a drawn pattern is cleared first;
                // otherwise unlock mode is left and settings are shown again; only when neither
                // applies does the screen close.
                if (activity.patternDrawn) {
                    activity.resetPattern();
                } else if (ActivityAntiTheft.isUnlockMode(activity)) {
                    ActivityAntiTheft.setUnlockMode(activity, false);
                    ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.VISIBLE);
                    ActivityAntiTheft.getPassLayout(activity).setVisibility(View.GONE);
                } else {
                    activity.finish();
                }
                return;
            }
            case R.id.btn_flash_alert: {
                // Any stored value other than "OFF" counts as on and becomes "OFF"; a null entry
                // would make equals throw. saveSettings then writes the whole array, so any other
                // pending change in it is saved too.
                if (ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getFlashAlertIndex(activity)].equals("OFF")) {
                    ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getFlashAlertIndex(activity)] = "ON";
                    ActivityAntiTheft.getFlashAlertSwitch(activity).setCheckedNoEvent(true);
                } else {
                    ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getFlashAlertIndex(activity)] = "OFF";
                    ActivityAntiTheft.getFlashAlertSwitch(activity).setCheckedNoEvent(false);
                }
                ActivityAntiTheft.saveSettings(activity);
                return;
            }
            case R.id.ll_vibrate: {
                // Same toggle rule as the flash alert, applied at the vibrate index.
                if (ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getVibrateIndex(activity)].equals("OFF")) {
                    ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getVibrateIndex(activity)] = "ON";
                    ActivityAntiTheft.getVibrateSwitch(activity).setCheckedNoEvent(true);
                } else {
                    ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getVibrateIndex(activity)] = "OFF";
                    ActivityAntiTheft.getVibrateSwitch(activity).setCheckedNoEvent(false);
                }
                ActivityAntiTheft.saveSettings(activity);
                return;
            }
            case R.id.icon_back: {
                activity.finish();
                return;
            }
            case R.id.btn_anti_theft_on_off: {
                // Flips the enable flag and mirrors it in the switch and in the label's text and
                // colour; this path leaves the stored pass untouched.
                if (ActivityAntiTheft.getPreferences(activity).getBoolean("COLUMN_ANTI_THEFT_ENABLE")) {
                    ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_ANTI_THEFT_ENABLE", false);
                    ActivityAntiTheft.getAntiTheftSwitch(activity).setCheckedNoEvent(false);
                    ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off)).setText(R.string.disable);
                    ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off)).setTextColor(activity.getResources().getColor(R.color.color_text_sub_item_setting));
                } else {
                    ActivityAntiTheft.getPreferences(activity).putBoolean("COLUMN_ANTI_THEFT_ENABLE", true);
                    ActivityAntiTheft.getAntiTheftSwitch(activity).setCheckedNoEvent(true);
                    ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off)).setText(R.string.enable);
                    ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off)).setTextColor(activity.getResources().getColor(R.color.color_thumb_true));
                }
                return;
            }
            // Unknown ids return before the invalidation below.
            default:
                return;
        }
        // Reached only from the two alert cases.
        ActivityAntiTheft.getAlertsOneTimeButton(activity).invalidate();
        ActivityAntiTheft.getAlertsAlwaysButton(activity).invalidate();
    }
}
