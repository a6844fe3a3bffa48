package app.settings.click;

import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.billing.SettingsPage;

/**
 * Supplies a new SettingsPage built for the settings screen each time invoke() is called.
 */
public final class SettingsPageProvider extends Lambda<SettingsPage> implements Function0<SettingsPage> {

    public final ActivitySetting setting;

    public SettingsPageProvider(ActivitySetting activitySetting) {
        super(0);
        this.setting = activitySetting;
    }

    @Override
    public SettingsPage invoke() {
        // The settings activity is passed twice, with false and 4 as fixed arguments.
        return new SettingsPage(this.setting, this.setting, false, 4);
    }
}
