/*
 * Keeps the anti-theft screen's time setting in step with a discrete seek bar. Each progress
 * change writes the new value as text into the activity's settings array at the time slot and
 * refreshes the seconds label. When the user lifts their finger, the activity's seek-end handler
 * runs.
 */
package app.clean.listeners;

import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;


public class AntiTheftTimeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final ActivityAntiTheft activity;

    public AntiTheftTimeSeekListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        String[] values = ActivityAntiTheft.getSettingValues(activity);
        int idx = ActivityAntiTheft.getTimeIndex(activity);
        // Stored as decimal text; the check below parses that text back, so a value of 7 is stored
        // as "7" and read back as 7.
        values[idx] = String.valueOf(value);
        // single-digit seconds get a leading zero
        if (Integer.parseInt(ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getTimeIndex(activity)]) < 10) {
            // Prints a literal 0 and then the value, so 7 shows as "07s"; values of 10 and up take
            // the plain branch, so 12 shows as "12s".
            ActivityAntiTheft.getTimeText(activity).setText(String.format(Locale.getDefault(), "%d%ds", 0, value));
        } else {
            ActivityAntiTheft.getTimeText(activity).setText(String.format(Locale.getDefault(), "%ds", value));
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //NOOP
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // The activity is told only when dragging ends, not on each progress tick.
        ActivityAntiTheft.onSeekTrackingTouch(activity);
    }
}
