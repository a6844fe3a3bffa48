/*
 * Handles clicks for the apps-manager screen's back and sort buttons. A sort click passes the
 * manager's current sortEnabled flag to both sort callbacks, sets the sort icon to match, and only
 * then inverts the flag, so successive clicks alternate the value the callbacks receive.
 */
package app.appsmanager.ui;

import android.view.View;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppsManagerClickListener implements View.OnClickListener {
    public final ActivityAppsManager manager;

    public AppsManagerClickListener(ActivityAppsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Clicks on any view other than back or sort fall through both branches and do nothing.
        if (id != R.id.btn_back) {
            if (id == R.id.btn_sort) {
                ActivityAppsManager.SortCallback sortCallback = manager.visibilityListener;
                if (sortCallback == null) {
                    Intrinsics.throwNpe();
                }

                // Both callbacks get the flag before it is flipped at the end; e.g. true here goes
                // to both callbacks, and the flag is then stored as false.
                sortCallback.onSortChanged(manager.sortEnabled);
                sortCallback = manager.sortListener;
                if (sortCallback == null) {
                    Intrinsics.throwNpe();
                }

                sortCallback.onSortChanged(manager.sortEnabled);
                // The icon follows the value just sent: true shows the alphabetical icon, false
                // the size icon.
                if (manager.sortEnabled) {
                    ImageView sortIcon = manager.sortIcon;
                    if (sortIcon == null) {
                        Intrinsics.throwNpe();
                    }

                    sortIcon.setImageResource(R.drawable.ic_sort_by_alpha);
                } else {
                    ImageView sortIcon = manager.sortIcon;
                    if (sortIcon == null) {
                        Intrinsics.throwNpe();
                    }

                    sortIcon.setImageResource(R.drawable.ic_sort_by_size);
                }

                manager.sortEnabled = !manager.sortEnabled;
            }
        } else {
            manager.onBackPressed();
        }

    }
}
