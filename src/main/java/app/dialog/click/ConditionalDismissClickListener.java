/*
 * Click handler that closes the controller's dialog only once controller.scanFinished is true.
 * Taps before that flag is set do nothing and leave the dialog open.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConditionalDismissClickListener implements View.OnClickListener {

    public final AppDialogs controller;

    public ConditionalDismissClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is null-checked only inside this branch, so a missing dialog makes a click
        // fail only after the scan has finished.
        if (controller.scanFinished) {
            Dialog dialog = controller.dialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
