/*
 * Stores the chosen notification icon or theme type as a float code in the activity's settings,
 * then redraws the screen and sends an update broadcast. The back button and unrecognised ids
 * return before any of these steps.
 */
package app.settings.click;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingToolbar;

public final class ToolbarClickListener implements View.OnClickListener {

    public final ActivitySettingToolbar activity;

    public ToolbarClickListener(ActivitySettingToolbar activitySettingToolbar) {
        this.activity = activitySettingToolbar;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.activity.onBackPressed();
                return;
            // Icon type codes: the battery percentage button stores 0.0 and the RAM percentage
            // button stores 1.0.
            case R.id.btn_icon_notify_type_battery_percentage:
                ActivitySettingToolbar.getSettings(activity).saveFloatValue("COLUMN_NOTIFICATION_ICON_TYPE", 0.0f);
                break;
            case R.id.btn_icon_notify_type_ram_percentage:
                ActivitySettingToolbar.getSettings(activity).saveFloatValue("COLUMN_NOTIFICATION_ICON_TYPE", 1.0f);
                break;
            // Theme type codes are default 0.0, light 1.0 and dark 2.0; the cases do not follow
            // code order.
            case R.id.btn_themes_notify_type_color_dark:
                ActivitySettingToolbar.getSettings(activity).saveFloatValue("COLUMN_NOTIFICATION_THEME_TYPE", 2.0f);
                break;
            case R.id.btn_themes_notify_type_color_default:
                ActivitySettingToolbar.getSettings(activity).saveFloatValue("COLUMN_NOTIFICATION_THEME_TYPE", 0.0f);
                break;
            case R.id.btn_themes_notify_type_color_light:
                ActivitySettingToolbar.getSettings(activity).saveFloatValue("COLUMN_NOTIFICATION_THEME_TYPE", 1.0f);
                break;
            default:
                return;
        }
        // Reached only after a store write; the views are refreshed before the broadcast goes out.
        ActivitySettingToolbar.callRefreshViews(this.activity);
        ActivitySettingToolbar.callSendUpdateBroadcast(this.activity);
    }
}
