/*
 * Records the blink speed from a discrete seek bar into the activity's settings array as a decimal
 * string on every progress change, and writes the settings out only when the user stops touching
 * the bar.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {

    public final ActivityAntiTheft activity;

    public SeekBarListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, since fromUser is not checked; such a value stays in
        // memory until some saveSettings call writes the array. For example, progress 7 is stored
        // as "7".
        ActivityAntiTheft.getSettingValues(activity)[ActivityAntiTheft.getBlinkSpeedIndex(activity)] = "" + progress;
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // Saves the whole settings array, not only the blink speed entry.
        ActivityAntiTheft.saveSettings(activity);
    }
}
