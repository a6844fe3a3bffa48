package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import d.b.b.g_2;

/**
 * Dismisses the controller's dialog only once controller.scanFinished is set; clicks before that
 * are ignored.
 */
public final class ConditionalDismissClickListener implements View.OnClickListener {

    public final AppDialogs controller;

    public ConditionalDismissClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.scanFinished) {
            Dialog dialog = controller.dialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                g_2.a();
                throw null;
            }
        }
    }
}
