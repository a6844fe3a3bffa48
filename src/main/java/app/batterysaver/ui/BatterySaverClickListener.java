/*
 * Handles clicks on the battery saver settings screen: going back, opening the level and mode
 * dialogs, and turning the saver on or off. The saver state is kept as the text "true" or "false"
 * under COLUMN_ENABLE_BATTERY_SAVER in the activity's database. It changes together with the
 * enable switch and the activity's saver flag. On API 23 and later, turning the saver on first
 * needs permission to write system settings. Without that permission, the system screen for
 * granting it opens with request code 201 and nothing is stored.
 */
package app.batterysaver.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver;

import app.data.CleanerDatabase;

import app.dialog.click.AppDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class BatterySaverClickListener implements View.OnClickListener {

    /**
     * The settings activity; its switch, dialogs and database are reached through static accessors
     * on its class.
     */
    public final ActivitySettingSaver activity;

    @Override
    public final void onClick(View v) {

        boolean granted = true;

        Intrinsics.checkExpressionValueIsNotNull(v, "v");

        // Ids not matched by any case leave the switch statement and nothing happens.
        switch (v.getId()) {
            case R.id.btn_back:
                {
                    activity.onBackPressed();
                    return;
                }
            case R.id.btn_battery_saver_level:
                {
                    CompoundButton button = ActivitySettingSaver.getEnableSwitch(activity);
                    if (button == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The level dialog opens only while the saver is enabled; when the switch is
                    // off, the click is ignored.
                    if (!button.isChecked()) return;
                    AppDialogs dialogSelectLevel = ActivitySettingSaver.getDialogs(activity);
                    if (dialogSelectLevel == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    dialogSelectLevel.showLevelDialog();
                    return;
                }
            case R.id.btn_battery_saver_mode:
                {
                    CompoundButton button = ActivitySettingSaver.getEnableSwitch(activity);
                    if (button == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Like the level button, the mode dialog is offered only while the enable
                    // switch is checked.
                    if (!button.isChecked()) return;
                    AppDialogs dialogSelectMode = ActivitySettingSaver.getDialogs(activity);
                    if (dialogSelectMode == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    dialogSelectMode.showModeDialog();
                    return;
                }
            case R.id.btn_enable_battery_saver:
                {
                    // The stored text decides the direction. Only the exact value "false" turns
                    // the saver on. Any other value, including null, "true" or text never written,
                    // goes to the else branch and turns the saver off.
                    CleanerDatabase appPref = ActivitySettingSaver.getDatabase(activity);
                    if (appPref == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // null-safe string comparison
                    if (Intrinsics.areEqual((Object) appPref.getString("COLUMN_ENABLE_BATTERY_SAVER"), (Object) "false")) {
                        ActivitySettingSaver context = activity;
                        if (context == null) {
                            Intrinsics.checkParameterIsNotNull(context, "mContext");
                            throw null;
                        }

                        // From API 23 on, changing system settings needs the user's permission
                        if (Build.VERSION.SDK_INT >= 23) {
                            // If writing is already allowed, granted stays true and the saver is
                            // turned on straight away. Below API 23, granted keeps its starting
                            // value of true.
                            granted = Settings.System.canWrite(context);
                            if (!granted) {
                                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                // The data URI "package:" plus this app's package name makes the
                                // system screen show this app's write-settings toggle.
                                intent.setData(Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivityForResult(intent, 201);
                            }
                        }

                        // When permission is missing, this block is skipped: the stored value
                        // stays "false", the switch stays off, and the user has to click again
                        // after granting.
                        if (granted) {
                            appPref = ActivitySettingSaver.getDatabase(activity);
                            if (appPref == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            appPref.putString("COLUMN_ENABLE_BATTERY_SAVER", "true");
                            SwitchButton button = ActivitySettingSaver.getEnableSwitch(activity);
                            if (button == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            // This sets the switch without notifying its checked-change listener,
                            // so the stored value and saver flag are written only once, here.
                            button.setCheckedNoEvent(true);
                            ActivitySettingSaver.setSaverEnabled(activity, true);

                            return;
                        }
                    }
                    else {
                        appPref = ActivitySettingSaver.getDatabase(activity);
                        if (appPref == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Turning the saver off needs no permission check.
                        appPref.putString("COLUMN_ENABLE_BATTERY_SAVER", "false");
                        SwitchButton button = ActivitySettingSaver.getEnableSwitch(activity);
                        if (button == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        button.setCheckedNoEvent(false);
                        ActivitySettingSaver.setSaverEnabled(activity, false);

                        return;
                    }
                }
        }
    }

    /**
     * Binds the listener to the settings activity that owns the clicked views.
     */
    public BatterySaverClickListener(ActivitySettingSaver saver) {
        super();
        activity = saver;
    }

}
