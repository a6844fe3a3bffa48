/*
 * Click handler that dismisses the dialog held by the given AppDialogs controller and leaves the
 * host activity running.
 */
package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final AppDialogs controller;

    public DismissClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is taken from the controller when clicked, so this listener may be built
        // before the dialog exists.
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // A null dialog goes to Intrinsics.throwNpe() and then throws.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
