/*
 * Click handler that closes the controller's dialog and, when built with finishOnClick true, also
 * finishes the host activity, ending that screen.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAndFinishClickListener implements View.OnClickListener {

    public final AppDialogs controller;
    /**
     * Set once at construction; false makes the click a plain dismiss with the activity left
     * running.
     */
    public final boolean finishOnClick;

    public DismissAndFinishClickListener(AppDialogs controller, boolean finishOnClick) {
        this.controller = controller;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            // Both branches dismiss first, so the dialog is closed before finish() is asked for.
            if (finishOnClick) {
                dialog.dismiss();
                controller.activity.finish();
            } else {
                dialog.dismiss();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
