/*
 * Mirrors a volume seek bar into the anti-theft screen's settings array at the volume slot, and
 * swaps the speaker icon between silent and on as the value changes. When dragging stops, it calls
 * the same activity seek-end handler that the time bar uses.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;


public class AntiTheftVolumeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final ActivityAntiTheft activity;

    public AntiTheftVolumeSeekListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        String[] values = ActivityAntiTheft.getSettingValues(activity);
        int idx = ActivityAntiTheft.getVolumeIndex(activity);
        // Stored as decimal text, the same way the time listener stores its value.
        values[idx] = String.valueOf(value);
        // Only exactly 0 shows the silent icon; any other value, such as 1, shows the volume-on
        // icon.
        if (value == 0) {
            ActivityAntiTheft.getVolumeIcon(activity).setImageResource(R.drawable.ic_silent);
        } else {
            ActivityAntiTheft.getVolumeIcon(activity).setImageResource(R.drawable.ic_volume_on);
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        //NOOP
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        ActivityAntiTheft.onSeekTrackingTouch(activity);
    }
}
