package app.settings.click;

import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting;

import d.b.a.a_2;
import d.b.b.h;

import app.billing.SettingsPage;

/**
 * Supplies a new SettingsPage built for the settings screen each time a() is called.
 */
public final class SettingsPageProvider extends h implements a_2 {

    public final ActivitySetting setting;

    public SettingsPageProvider(ActivitySetting activitySetting) {
        super(0);
        this.setting = activitySetting;
    }

    @Override
    public Object a() {
        // The settings activity is passed twice, with false and 4 as fixed arguments.
        return new SettingsPage(this.setting, this.setting, false, 4);
    }
}
