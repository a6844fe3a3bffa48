/*
 * Dismiss listener that, when built with finishOnDismiss true, also finishes the controller's host
 * activity once the dialog goes away.
 */
package app.dialog.click;

import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final AppDialogs controller;
    /**
     * Set at construction; false leaves the host activity running after the dialog closes.
     */
    public final boolean finishOnDismiss;

    public FinishOnDismissListener(AppDialogs controller, boolean finishOnDismiss) {
        this.controller = controller;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (finishOnDismiss) {
            dialog.dismiss();
            controller.activity.finish();
        } else {
            dialog.dismiss();
        }
    }
}
