/*
 * Handles clicks on the PrideDex screen. Back closes it. The enable-battery-saver control checks
 * the switch and records the saver as enabled. It then opens the battery saver settings screen
 * with request code 2 and a slide-in transition. Unlike the settings screen, this path makes no
 * write-settings permission check before storing "true".
 */
package app.batterysaver.ui;

import android.content.Intent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;

import app.data.CleanerDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class PrideDexClickListener implements View.OnClickListener {

    public final PrideDexActivity activity;

    @Override
    public final void onClick(View v) {

        Intrinsics.checkExpressionValueIsNotNull(v, "v");

        // Any other view id falls out of the switch statement and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                {
                    activity.onBackPressed();
                    return;
                }
            case R.id.enable_battery_saver:
                {
                    SwitchButton buttonEnableBatterySaver = PrideDexActivity.getEnableSwitch(activity);
                    if (buttonEnableBatterySaver == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The switch is checked without notifying its checked-change listener, so that
                    // listener does not react to this change.
                    buttonEnableBatterySaver.setCheckedNoEvent(true);

                    CleanerDatabase appPreference = PrideDexActivity.getDatabase(activity);
                    if (appPreference == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // putBoolean stores the text "true", the same form the settings screen writes
                    // and compares.
                    appPreference.putBoolean("COLUMN_ENABLE_BATTERY_SAVER", true);
                    // The intent is built with the application context but started from the
                    // activity, so the result comes back to this activity with request code 2.
                    Intent intent = new Intent(activity.getApplicationContext(), ActivitySettingSaver.class);
                    activity.startActivityForResult(intent, 2);

                    // Called right after the launch so the slide-in animation applies to it.
                    activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                }
        }
    }

    /**
     * Binds the listener to the PrideDex activity that owns the switch and database.
     */
    public PrideDexClickListener(PrideDexActivity activity) {
        super();
        this.activity = activity;
    }

}
