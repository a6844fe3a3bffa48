/*
 * Drives the buttons of the smart schedule screen. The start and end time buttons first set the
 * activity's select-start flag. They then show a 24-hour time picker seeded with the stored hour
 * and minute, with the activity itself as the picker's callback. The two on-time option rows set
 * the open-by-time flag, then open an option dialog seeded with the current value. Back, done and
 * delete all end by leaving the screen. Any other id returns without doing anything.
 */
package app.batterysaver.ui;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSmartSchedule;

import app.dialog.click.AppDialogs;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DialogCancelListener;

public final class ScheduleClickListener implements View.OnClickListener {

    public final ActivityAddSmartSchedule activity;

    @Override
    public final void onClick(View v) {

        AppDialogs appDialogs;

        TimePickerDialog timePickerDialog;

        Intrinsics.checkExpressionValueIsNotNull(v, "v");

        switch (v.getId()) {
            case R.id.btn_start_time:
                {
                    // The flag must be set before the picker shows, because the chosen time
                    // reaches the activity later through its callback. The flag is all this
                    // listener records about which time was being picked.
                    ActivityAddSmartSchedule.setSelectStartTime(activity, true);
                    // The last argument, true, puts the picker in 24-hour mode.
                    timePickerDialog =
                        TimePickerDialog.newInstance(activity, ActivityAddSmartSchedule.getStartHour(activity), ActivityAddSmartSchedule.getStartMinute(activity), true);
                    Intrinsics.checkExpressionValueIsNotNull(timePickerDialog, "timePickerDialogStart");
                    timePickerDialog.setThemeDark(false);
                    timePickerDialog.vibrate(true);
                    // The picker is dismissed when the activity pauses instead of staying open
                    // across the pause.
                    timePickerDialog.dismissOnPause(true);
                    // Turning seconds off and minutes on limits the picker to hours and minutes.
                    timePickerDialog.enableSeconds(false);
                    timePickerDialog.enableMinutes(true);
                    timePickerDialog.setAccentColor(activity.getResources().getColor(R.color.color_blue));
                    timePickerDialog.setTitle(activity.getString(R.string.pick_start_time));
                    // Each button sets its own cancel listener (DISMISS_SILENTLY here, CANCEL_SILENTLY
                    // for the end time); both leave the stored times as they are.
                    timePickerDialog.setOnCancelListener(DialogCancelListener.DISMISS_SILENTLY);
                    // The picker is shown through the activity's framework FragmentManager under
                    // the tag "TimePickerDialog".
                    timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                    return;
                }
            case R.id.btn_done:
                {
                    // Saves the schedule first, then breaks to the shared onBackPressed call to
                    // leave the screen.
                    ActivityAddSmartSchedule.saveSchedule(activity);
                    break;
                }
            case R.id.btn_end_time:
                {
                    // Clearing the flag marks this pick as the end time, the mirror of the start
                    // button.
                    ActivityAddSmartSchedule.setSelectStartTime(activity, false);
                    timePickerDialog = TimePickerDialog.newInstance(activity, ActivityAddSmartSchedule.getEndHour(activity), ActivityAddSmartSchedule.getEndMinute(activity), true);
                    Intrinsics.checkExpressionValueIsNotNull(timePickerDialog, "timePickerDialogEnd");
                    timePickerDialog.setThemeDark(false);
                    timePickerDialog.vibrate(true);
                    timePickerDialog.dismissOnPause(true);
                    timePickerDialog.enableSeconds(false);
                    timePickerDialog.enableMinutes(true);
                    timePickerDialog.setAccentColor(activity.getResources().getColor(R.color.color_blue));
                    timePickerDialog.setTitle(activity.getString(R.string.pick_end_time));
                    timePickerDialog.setOnCancelListener(DialogCancelListener.CANCEL_SILENTLY);
                    timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                    return;
                }
            case R.id.btn_on_time_switch:
                {
                    // True marks the option dialog's choice as the switch-on value; the recovery
                    // row below sets false. A new AppDialogs is made for each click.
                    ActivityAddSmartSchedule.setOpenByTime(activity, true);
                    appDialogs = new AppDialogs(activity);
                    appDialogs.showOptionDialog(ActivityAddSmartSchedule.getSwitchOnValue(activity));
                    return;
                }
            case R.id.ll_on_time_recovery:
                {
                    ActivityAddSmartSchedule.setOpenByTime(activity, false);
                    appDialogs = new AppDialogs(activity);
                    appDialogs.showOptionDialog(ActivityAddSmartSchedule.getRecoveryValue(activity));
                    return;
                }
            // Back does nothing itself; it breaks to the shared onBackPressed below.
            case R.id.btn_back:
                break;
            case R.id.btn_delete:
                {
                    // An existing schedule is marked deleted and then saved. For a new schedule,
                    // delete just leaves without saving anything.
                    if (ActivityAddSmartSchedule.isEditMode(activity)) {
                        ActivityAddSmartSchedule.setDeleted(activity, true);
                        ActivityAddSmartSchedule.saveSchedule(activity);
                    }
                    break;
                }
            // Unmatched ids return here so they skip onBackPressed.
            default:
                return;
        }

        // back, done and delete all leave the screen
        activity.onBackPressed();
    }

    /**
     * Binds the listener to the schedule activity; that activity also serves as the time picker
     * callback.
     */
    public ScheduleClickListener(ActivityAddSmartSchedule schedule) {
        super();
        activity = schedule;
    }

}
