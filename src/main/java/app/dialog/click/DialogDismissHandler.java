/*
 * Dismiss listener that moves on to the host screen's next permission request when the dialog goes
 * away. It first checks controller.usageAccessRequested; when that flag is already true, as
 * UsageAccessClickListener sets it before dismissing, this follow-up is skipped.
 */
package app.dialog.click;

import android.app.Activity;
import android.content.DialogInterface;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {

    public final AppDialogs controller;

    public DialogDismissHandler(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!controller.usageAccessRequested) {
            Activity context = controller.activity;
            // Only SuperCleanerActivity and ActivityAppsLockHome get a follow-up request; any
            // other activity type gets none.
            if (context instanceof SuperCleanerActivity) {
                ((SuperCleanerActivity) context).requestStoragePermission();
            } else if (context instanceof ActivityAppsLockHome) {
                ((ActivityAppsLockHome) context).requestOverlayPermission();
            }
        }
    }
}
