/*
 * Turns the anti-theft feature on or off. The checked state is saved under
 * COLUMN_ANTI_THEFT_ENABLE, the activity's anti-theft switch is set to match, and the on/off label
 * changes text and color.
 */
package app.clean.listeners;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class AntiTheftToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAntiTheft activity;

    /**
     * @param activity {@link ActivityAntiTheft}
     */
    public AntiTheftToggleListener(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved before any view is touched.
        ActivityAntiTheft.getPreferences(activity).saveBooleanValue("COLUMN_ANTI_THEFT_ENABLE", isChecked);
        if (isChecked) {
            // Both branches set the same three things (switch state, label text and label color),
            // so a change in one branch needs the matching change in the other.
            ActivityAntiTheft.getAntiTheftSwitch(activity).setCheckedNoEvent(true);
            ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off))
                    .setText(R.string.enable);
            ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off))
                    .setTextColor(activity.getResources().getColor(R.color.color_thumb_true));
        } else {
            ActivityAntiTheft.getAntiTheftSwitch(activity).setCheckedNoEvent(false);
            ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off))
                    .setText(R.string.disable);
            ((TextView) activity.findViewById(R.id.tv_anti_theft_on_off))
                    .setTextColor(activity.getResources().getColor(R.color.color_text_sub_item_setting));
        }
    }
}
