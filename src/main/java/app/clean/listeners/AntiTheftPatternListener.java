/*
 * Handles the anti-theft pattern lock in two flows, chosen by the static ActivityAntiTheft.mode.
 * In modes 0 and 2, a drawn pattern is checked against the stored password. In modes 1 and 3, it
 * is either checked in unlock mode or recorded as a first pattern that a second drawing must
 * confirm. onPatternComplete writes the patterns and the flags patternReset, patternConfirmed,
 * patternDrawn and patternFinished on the activity. onPatternCleared reads patternReset,
 * patternConfirmed and the stored patterns to pick the next message or leave the screen.
 */
package app.clean.listeners;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

public class AntiTheftPatternListener implements PatternsLockView.OnPatternListener {
    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftPatternListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternProgress(int[] numbers) {
        // The release hint is shown only when the first cell is added; later progress calls keep
        // whatever message is there.
        if (numbers.length == 1) {
            ActivityAntiTheft.getMessageText(activity).setText(R.string.release_finger_when_done);
        }
    }

    @Override
    public void onPatternComplete(int[] numbers) {
        if (ActivityAntiTheft.mode == 2 ||
                ActivityAntiTheft.mode == 0) {
            // The stored value carries a "pass_" prefix, so the drawn digits are prefixed before
            // comparing; for example, cells 1, 5, 9 must match "pass_159".
            if (ActivityAntiTheft.getPreferences(activity).getStringValue("COLUMN_ANTI_THEFT_PASS")
                    .equals("pass_" + patternToString(numbers))) {
                // Read by onPatternCleared to move on once the success display clears.
                activity.patternReset = true;
                ActivityAntiTheft.getPatternLockView(activity).updateState(true, false, true, 1000);
            } else {
                ActivityAntiTheft.getPatternLockView(activity).updateState(true, true, true, 300);
                ActivityAntiTheft.getMessageText(activity).setText(R.string.patterns_do_not_match);
            }
        }
        // This is not an else branch, but modes 0/2 and 1/3 are disjoint, so at most one of the
        // two blocks runs for a given mode.
        if (ActivityAntiTheft.mode == 1 ||
                ActivityAntiTheft.mode == 3) {
            // In unlock mode, until the drawing is verified, it must equal the stored password. A
            // match is kept as the third pattern, which sends later drawings to the set-up branch
            // below.
            if (ActivityAntiTheft.isUnlockMode(activity) && ActivityAntiTheft.getThirdPattern(activity) == null) {
                if (!ActivityAntiTheft.getPreferences(activity).getStringValue("COLUMN_ANTI_THEFT_PASS")
                        .equals("pass_" + patternToString(numbers))) {
                    ActivityAntiTheft.getPatternLockView(activity).updateState(true, true, true, 0);
                    ActivityAntiTheft.getMessageText(activity).setText(R.string.patterns_do_not_match);
                    // Returning leaves the third pattern null, so the next drawing is checked
                    // against the password again.
                    return;
                } else {
                    ActivityAntiTheft.setThirdPattern(activity, patternToString(numbers));
                    activity.patternConfirmed = true;
                    ActivityAntiTheft.getPatternLockView(activity).updateState(true, false, true, 1000);
                }
            } else {
                if (ActivityAntiTheft.getFirstPattern(activity) == null) {
                    // Fewer than three cells are rejected without storing anything, so the next
                    // drawing is again treated as the first.
                    if (numbers.length < 3) {
                        ActivityAntiTheft.getPatternLockView(activity).updateState(false, false, false, 0);
                        ActivityAntiTheft.getMessageText(activity).setText(R.string.connect_at_least_3_dots);
                    } else {
                        ActivityAntiTheft.setFirstPattern(activity, patternToString(numbers));
                        activity.patternDrawn = true;
                        ActivityAntiTheft.getPatternLockView(activity).updateState(true, false, true, 1000);
                        ActivityAntiTheft.getMessageText(activity).setText(R.string.pattern_saved);
                        ActivityAntiTheft.getCancelText(activity).setText(R.string.retry);
                    }
                } else {
                    // The second drawing is stored even when it differs, and the first stays set.
                    // Each later drawing is therefore compared with the same first pattern until
                    // one matches.
                    ActivityAntiTheft.setSecondPattern(activity, patternToString(numbers));
                    if (ActivityAntiTheft.getFirstPattern(activity).equals(ActivityAntiTheft.getSecondPattern(activity))) {
                        ActivityAntiTheft.getConfirmButton(activity).setBackground(activity.getResources()
                                .getDrawable(R.drawable.bg_btn_normal));
                        ActivityAntiTheft.getConfirmButton(activity).invalidate();
                        ActivityAntiTheft.getConfirmText(activity).setTextColor(activity.getResources()
                                .getColor(R.color.color_white));
                        ActivityAntiTheft.getMessageText(activity).setText(R.string.your_unlock_pattern_has_been_set_as_below);
                        ActivityAntiTheft.getPatternLockView(activity).updateState(true, false, false, 1000);
                        activity.patternFinished = true;
                    } else {
                        ActivityAntiTheft.getPatternLockView(activity).updateState(true, true, true, 0);
                        ActivityAntiTheft.getMessageText(activity).setText(R.string.patterns_do_not_match);
                    }
                }
            }
        }
    }

    @Override
    public void onPatternCleared() {
        // patternReset is set only by a successful check in modes 0 and 2. Mode 0 then leaves
        // through triggerExit, and mode 2 swaps the password layout for the settings view.
        if (activity.patternReset) {
            if (ActivityAntiTheft.mode == 2 ||
                    ActivityAntiTheft.mode == 0) {
                if (ActivityAntiTheft.mode == 0) {
                    ActivityAntiTheft.triggerExit(activity);
                } else {
                    ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.VISIBLE);
                    ActivityAntiTheft.getPassLayout(activity).setVisibility(View.GONE);
                    ActivityAntiTheft.refreshSettings(activity);
                }
            } else {
                ActivityAntiTheft.getMessageText(activity).setText(R.string.draw_your_unlock_pattern);
            }
        } else {
            ActivityAntiTheft.getMessageText(activity).setText(R.string.draw_your_unlock_pattern);
        }
        // For modes 1 and 3, this replaces the message set above, based on progress: an unlock
        // check still pending, no first pattern yet or already confirmed, or waiting for the
        // confirming drawing.
        if (ActivityAntiTheft.mode == 1 ||
                ActivityAntiTheft.mode == 3) {
            if (ActivityAntiTheft.isUnlockMode(activity) && ActivityAntiTheft.getThirdPattern(activity) == null) {
                ActivityAntiTheft.getMessageText(activity).setText(R.string.draw_your_unlock_pattern);
            } else if (activity.patternConfirmed || ActivityAntiTheft.getFirstPattern(activity) == null) {
                ActivityAntiTheft.getMessageText(activity).setText(R.string.draw_pattern_at_least_3);
                ActivityAntiTheft.getCreateNoticeText(activity).setText(R.string.anti_theft_draw_pattern_again);
            } else {
                ActivityAntiTheft.getMessageText(activity).setText(R.string.confirm_your_pattern);
            }
        }
    }

    // Joins the pattern's cell numbers into one string of digits.
    private static String patternToString(int[] numbers) {
        StringBuilder pass = new StringBuilder();
        // Cells are joined with no separator, so {3, 4, 5} becomes "345".
        for (int number : numbers) {
            pass.append(number);
        }
        return pass.toString();
    }
}
