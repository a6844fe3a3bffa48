/*
 * Click handler that closes the controller's dialog and opens the store listing for the app id
 * given at construction. The id can name any package, not only this app.
 */
package app.dialog.click;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RateAppClickListener implements View.OnClickListener {

    public final AppDialogs controller;
    public final String appId;

    public RateAppClickListener(AppDialogs controller, String appId) {
        this.controller = controller;
        this.appId = appId;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = controller.dialog;
        if (dialog != null) {
            // The dialog is dismissed before the launch, so it is already closed when the store
            // opens.
            dialog.dismiss();
            // appId is appended as-is. For example, a null appId puts the text null into the URL;
            // it does not raise an error.
            Intent rateIntent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                            .append(appId)
                            .toString())
            );
            controller.activity.startActivity(rateIntent);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
