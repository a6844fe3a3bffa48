/*
 * On click, opens the delete-APK dialog held in the fragment's backupDlgs, passing the fragment
 * and its selected count; backupDlgs must be non-null by then.
 */
package app.appsmanager.ui;

import android.view.View;

import app.dialog.click.AppDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements View.OnClickListener {
    public final ApkManagerFragment owner;

    public ReloadClickListener(ApkManagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppDialogs appDialogs = owner.backupDlgs;
        if (appDialogs == null) {
            Intrinsics.throwNpe();
        }

        appDialogs.showDeleteApkDialog(owner, owner.getSelectedCount());
    }
}
