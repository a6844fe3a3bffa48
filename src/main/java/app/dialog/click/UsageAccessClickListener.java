/*
 * Click handler that sends the user to the system usage-access settings screen and then closes the
 * controller's dialog. Before launching, it sets controller.usageAccessRequested. When the host is
 * ActivityAppsLockHome, it also calls setAwaitingOverlayResult(true) on it.
 */
package app.dialog.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

import kotlin.jvm.internal.Intrinsics;

public final class UsageAccessClickListener implements View.OnClickListener {

    public final AppDialogs controller;

    public UsageAccessClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        AppDialogs controller = this.controller;
        // The flag is set before the dialog is dismissed, so a dismiss listener that reads it,
        // such as DialogDismissHandler, already sees it as true.
        controller.usageAccessRequested = true;
        Activity activity = controller.activity;

        // Other activity types skip this call and only get the settings launch.
        if (activity instanceof ActivityAppsLockHome) {
            ((ActivityAppsLockHome) activity).setAwaitingOverlayResult(true);
        }

        // 1004 is the request code the activity's result handler sees.
        this.controller.activity.startActivityForResult(
                new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY),
                1004
        );

        // The dialog is dismissed only after the settings screen has been requested; a missing
        // dialog throws after that launch has begun.
        Dialog dialog = this.controller.dialog;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
