/*
 * Routes the backup button to the fragment's startBackup and the uninstall button to uninstallAt
 * with a fixed argument of 0; clicks on any other view do nothing.
 */
package app.appsmanager.ui;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public final class BackupClickListener implements View.OnClickListener {
    public final AppsManagerFragment owner;

    public BackupClickListener(AppsManagerFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_backup) {
            if (id == R.id.btn_uninstall) {
                AppsManagerFragment.uninstallAt(owner, 0);
            }
        } else {
            AppsManagerFragment.startBackup(owner);
        }
    }
}
