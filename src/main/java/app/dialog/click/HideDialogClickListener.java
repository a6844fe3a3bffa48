package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import d.b.b.g_2;

/**
 * Dismisses the controller's dialog on any click.
 */
public final class HideDialogClickListener implements View.OnClickListener {

    public final AppDialogs controller;

    public HideDialogClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            // A null dialog goes to g_2.a() and then throws.
            g_2.a();
            throw null;
        }
    }
}
