/*
 * Sends the user to a system screen for the app package named in a list item. Type 0 opens the
 * app-details settings page. Type 1 first dismisses the dialog held by AppDialogs and then opens
 * either the uninstall prompt or the details page. Both launch through startActivityForResult on
 * AppDialogs.activity, with request code 1 for type 0 and 2 for type 1, so the results can be told
 * apart.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.click.AppDialogs;
import app.model.ListItem;

public final class AppSettingsOpenClickListener implements View.OnClickListener {
    public final int type;
    public final Object dialogs;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                try {
                    // The URI is "package:" plus the item label, e.g. a label of org.sample.notes
                    // gives package:org.sample.notes. A null label throws inside the try, so it is
                    // caught and only printed, like a failed launch.
                    StringBuilder builder = new StringBuilder().append("package:");
                    String str = ((ListItem) this.item).label;
                    if (str == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    Uri uri = Uri.parse(builder.append(str).toString());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(uri);
                    ((AppDialogs) this.dialogs).activity.startActivityForResult(intent, 1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                Dialog dialog = ((AppDialogs) this.dialogs).dialog;
                // This null check sits outside the try, so a missing dialog propagates instead of
                // being printed.
                if (dialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                dialog.dismiss();
                try {
                    StringBuilder builder2 = new StringBuilder().append("package:");
                    String str2 = ((ListItem) this.item).label;
                    if (str2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    Uri uri2 = Uri.parse(builder2.append(str2).toString());
                    Intent intent2;
                    // A visible item gets the uninstall action; any other item gets the details
                    // page.
                    if (((ListItem) this.item).visible) {
                        intent2 = new Intent("android.intent.action.DELETE", uri2);
                    } else {
                        intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(uri2);
                    }
                    ((AppDialogs) this.dialogs).activity.startActivityForResult(intent2, 2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                throw null;
        }
    }

    public AppSettingsOpenClickListener(int type, Object dialogs, Object item) {
        this.type = type;
        this.dialogs = dialogs;
        this.item = item;
    }
}
