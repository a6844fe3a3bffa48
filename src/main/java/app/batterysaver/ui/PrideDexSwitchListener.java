/*
 * Reacts to any change of the bound switch on the PrideDex screen. It marks the saver enabled and
 * opens the battery saver settings screen with a slide-in transition. isChecked is never read, so
 * switching off also stores "true" and opens the screen.
 */
package app.batterysaver.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;

import app.data.CleanerDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class PrideDexSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PrideDexActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CleanerDatabase appPreference = PrideDexActivity.getDatabase(this.activity);
        if (appPreference == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // putBoolean stores the text "true", the same form the settings screen writes and compares.
        appPreference.putBoolean("COLUMN_ENABLE_BATTERY_SAVER", true);
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivitySettingSaver.class);
        // This is a plain start rather than a start for result, so unlike the click path no result
        // returns to the PrideDex activity.
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public PrideDexSwitchListener(PrideDexActivity activity) {
        super();
        this.activity = activity;
    }
}
