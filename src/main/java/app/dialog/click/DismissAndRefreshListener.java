/*
 * Click handler that closes the controller's database and then dismisses the dialog. When
 * refreshOnDismiss is true and the host is SuperCleanerActivity, it also asks that activity to
 * show its exit dialog.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAndRefreshListener implements View.OnClickListener {

    public final AppDialogs controller;
    public final boolean refreshOnDismiss;

    public DismissAndRefreshListener(AppDialogs controller, boolean refreshOnDismiss) {
        this.controller = controller;
        this.refreshOnDismiss = refreshOnDismiss;
    }

    @Override
    public final void onClick(View view) {
        // The database is closed before the null check, so it is closed even when a missing dialog
        // makes the click throw.
        controller.closeDatabase();
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
            if (refreshOnDismiss) {
                // Any exception from showing the exit dialog is only logged, so the dismissal
                // already done stands.
                try {
                    if (controller.activity instanceof SuperCleanerActivity) {
                        ((SuperCleanerActivity) controller.activity).showExitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
