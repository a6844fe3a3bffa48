/*
 * Click handler that closes the controller's dialog and then asks the system to uninstall the
 * package named at construction.
 */
package app.dialog.click;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class UninstallClickListener implements View.OnClickListener {

    public final AppDialogs controller;
    public final String packageName;

    public UninstallClickListener(AppDialogs controller, String packageName) {
        this.controller = controller;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
            String pkg = packageName;
            // For example, com.example.app becomes package:com.example.app, which is the form the
            // DELETE action expects.
            Uri packageUri = Uri.parse("package:" + pkg);
            Intent intent = new Intent("android.intent.action.DELETE", packageUri);
            // The system shows its own uninstall confirmation. Nothing here waits for or checks
            // the outcome.
            controller.activity.startActivity(intent);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
