/*
 * Writes the on/off state of switches on the settings screen into the app's settings store, one
 * boolean key per switch, chosen by the type given at construction. Every branch fetches the store
 * through ActivitySetting.getSettingsStore on the held activity and throws a NullPointerException
 * before writing if it is null. The branch for type 2 also sends a broadcast announcing the new
 * toolbar-notification mode and, when the switch turns on, opens the toolbar settings screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import app.data.CleanerDatabase;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingToolbar;

public final class ActivitySettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 to 3 map to four setting keys, and any other value
     * makes every toggle throw.
     */
    public final int type;
    /**
     * Must be an ActivitySetting; it is cast on each toggle, so a wrong type fails with
     * ClassCastException only when the switch is used.
     */
    public final Object target;

    public ActivitySettingSwitchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CleanerDatabase settingsStore;
        switch (this.type) {
            case 0:
                settingsStore = ActivitySetting.getSettingsStore((ActivitySetting) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingsStore.putBoolean("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", z);
                return;
            case 1:
                settingsStore = ActivitySetting.getSettingsStore((ActivitySetting) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingsStore.putBoolean("COLUMN_BATTERY_FULL_REMIND", z);
                return;
            case 2:
                settingsStore = ActivitySetting.getSettingsStore((ActivitySetting) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingsStore.putBoolean("COLUMN_ENABLE_NOTIFY_TOOLBAR", z);
                if (z) {
                    Intent intent = new Intent();
                    intent.setAction("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE");
                    // Mode 0 is sent when the switch turns on and mode 1 when it turns off, so
                    // receivers of this action can tell the two apart.
                    intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0);
                    ((ActivitySetting) this.target).sendBroadcast(intent);
                    // The broadcast goes out before the toolbar screen opens, and the transition
                    // override is issued right after startActivity, where Android applies it to
                    // that launch.
                    Intent intent2 = new Intent(((ActivitySetting) this.target).getApplicationContext(), ActivitySettingToolbar.class);
                    ((ActivitySetting) this.target).startActivity(intent2);
                    ((ActivitySetting) this.target).overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                }
                Intent intent3 = new Intent();
                intent3.setAction("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE");
                intent3.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 1);
                ((ActivitySetting) this.target).sendBroadcast(intent3);
                return;
            case 3:
                settingsStore = ActivitySetting.getSettingsStore((ActivitySetting) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                settingsStore.putBoolean("COLUMN_ENABLE_SMART_CHARGE_TRACKING", z);
                return;
            default:
                throw null;
        }
    }
}
