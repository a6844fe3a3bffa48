package app.batterysaver.ui;

import android.view.View;

import c.j.a.b.s;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSmartSchedule;

import app.dialog.click.AppDialogs;

import d.b.b.g_2;

import unnamed.q;

/**
 * Click handler for the add/edit schedule screen; every button routes back into the owning
 * activity's state.
 */
public final class ScheduleClickListener implements View.OnClickListener {

    public final ActivityAddSmartSchedule activity;

    @Override
    public final void onClick(View v) {

        AppDialogs appDialogs;

        s timePickerDialog;

        g_2.a(v, "v");

        switch (v.getId()) {
            case R.id.btn_start_time:
                {
                    // The flag must be set before the picker opens, so the shared time callback
                    // knows which of start or end to update.
                    ActivityAddSmartSchedule.setSelectStartTime(activity, true);
                    // The picker opens on the currently stored start hour and minute; the last
                    // argument selects 24-hour mode.
                    timePickerDialog =
                        s.a(activity, ActivityAddSmartSchedule.getStartHour(activity), ActivityAddSmartSchedule.getStartMinute(activity), true);
                    g_2.a(timePickerDialog, "timePickerDialogStart");
                    timePickerDialog.x = false;
                    timePickerDialog.y = true;
                    timePickerDialog.z = true;
                    timePickerDialog.B = true;
                    timePickerDialog.F = false;
                    timePickerDialog.G = true;
                    timePickerDialog.d(activity.getResources().getColor(com.facebook.R.dimen.abc_seekbar_track_progress_height_material));
                    timePickerDialog.w = activity.getString(com.facebook.R.style.Widget_AppCompat_Light_SearchView);
                    // The callback object differs per button (q.a here, q.b for the end time), so
                    // swapping them would write the picked time to the wrong field.
                    timePickerDialog.b = q.a;
                    timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                    return;
                }
            case R.id.btn_done:
                {
                    // Done saves and then falls through to leave the screen below.
                    ActivityAddSmartSchedule.saveSchedule(activity);
                    break;
                }
            case R.id.btn_end_time:
                {
                    // Set to false before the picker opens, so the chosen time is stored as the
                    // end time.
                    ActivityAddSmartSchedule.setSelectStartTime(activity, false);
                    timePickerDialog = s.a(activity, ActivityAddSmartSchedule.getEndHour(activity), ActivityAddSmartSchedule.getEndMinute(activity), true);
                    g_2.a(timePickerDialog, "timePickerDialogEnd");
                    timePickerDialog.x = false;
                    timePickerDialog.y = true;
                    timePickerDialog.z = true;
                    timePickerDialog.B = true;
                    timePickerDialog.F = false;
                    timePickerDialog.G = true;
                    timePickerDialog.d(activity.getResources().getColor(com.facebook.R.dimen.abc_seekbar_track_progress_height_material));
                    timePickerDialog.w = activity.getString(com.facebook.R.style.MessengerButtonText_White_Small);
                    timePickerDialog.b = q.b;
                    timePickerDialog.show(activity.getFragmentManager(), "TimePickerDialog");
                    return;
                }
            case R.id.btn_on_time_switch:
                {
                    // Marks which option the shared dialog result applies to: true for switch-on,
                    // false for recovery.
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
            case R.id.btn_back:
                break;
            case R.id.btn_delete:
                {
                    // Delete only takes effect when editing an existing schedule; in add mode the
                    // screen just closes without saving.
                    if (ActivityAddSmartSchedule.isEditMode(activity)) {
                        ActivityAddSmartSchedule.setDeleted(activity, true);
                        ActivityAddSmartSchedule.saveSchedule(activity);
                    }
                    break;
                }
            // Unknown ids return here and do not close the screen.
            default:
                return;
        }

        // back, done and delete all leave the screen
        activity.onBackPressed();
    }

    public ScheduleClickListener(ActivityAddSmartSchedule schedule) {
        super();
        activity = schedule;
    }

}
