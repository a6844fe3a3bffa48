/*
 * Stores the enable switch's new state on the battery saver settings screen. It writes isChecked
 * as text and passes it to the activity's saver flag. On API 23 and later, a missing
 * write-settings permission opens the system permission screen with request code 201. In that case
 * nothing is stored, whether the switch was turned on or off.
 */
package app.batterysaver.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver;

import app.data.CleanerDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class BatterySaverSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivitySettingSaver activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Starts as true so that devices below API 23 skip the permission step.
        boolean granted = true;

        ActivitySettingSaver context = activity;
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        }

        // From API 23 on, changing system settings needs the user's permission
        if (Build.VERSION.SDK_INT >= 23) {
            granted = Settings.System.canWrite(context);
            if (!granted) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivityForResult(intent, 201);
            }
        }

        if (granted) {
            CleanerDatabase appPref = ActivitySettingSaver.getDatabase(activity);
            if (appPref == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Concatenating with an empty string gives "true" or "false", the same text the
            // settings click listener compares against.
            appPref.putString("COLUMN_ENABLE_BATTERY_SAVER", isChecked + "");
            ActivitySettingSaver.setSaverEnabled(activity, isChecked);
        }

    }

    public BatterySaverSwitchListener(ActivitySettingSaver saver) {
        super();
        activity = saver;
    }

}
