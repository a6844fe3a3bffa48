/*
 * Opens the add-save-mode screen when the bound view is clicked. It starts the screen from the
 * battery save mode fragment's host activity with request code 6, then applies a slide-in and
 * fade-out transition.
 */
package app.batterysaver.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSaveMode;

import kotlin.jvm.internal.Intrinsics;

public final class AddSaveModeClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The host activity is read fresh for each step; if it is null, the listener throws before
        // anything is started.
        Intent intent = new Intent(BatterySaveModeFragment.getHostActivity(fragment), ActivityAddSaveMode.class);
        Activity hostActivity = BatterySaveModeFragment.getHostActivity(fragment);
        if (hostActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        hostActivity.startActivityForResult(intent, 6);
        hostActivity = BatterySaveModeFragment.getHostActivity(fragment);
        if (hostActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // This must come right after the launch so the animation applies to that launch.
        hostActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
    }

    public final BatterySaveModeFragment fragment;

    public AddSaveModeClickListener(BatterySaveModeFragment fragment)
    {
        this.fragment = fragment;
    }
}
