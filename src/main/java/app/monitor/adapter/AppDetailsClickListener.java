/*
 * Opens the system application details settings screen for one row of an AppMonitorAdapter list.
 * It parses the row index from the clicked view's tag, takes that item's label as the package name
 * and stores the index and the label in AppMonitorAdapter's shared static fields. It then starts
 * the settings activity for a result with request code 4. Any failure along the way is printed and
 * the click is dropped.
 */
package app.monitor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class AppDetailsClickListener implements View.OnClickListener {
    public String packageName;
    public final AppMonitorAdapter adapter;

    @Override
    public void onClick(View view) {
        // A null view fails the Kotlin parameter check before the try block, so this error is not
        // caught.
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "paramAnonymousView");
            throw null;
        }
        try {
            // The tag must be a decimal row index. A non-numeric tag raises NumberFormatException,
            // which the first catch handles as an IllegalArgumentException, and an index outside
            // the list is caught by the general handler.
            this.packageName = ((ListItem) AppMonitorAdapter.getItemList(this.adapter).get(Integer.parseInt(view.getTag().toString()))).label;
            // Rows labelled "system" are skipped before the shared fields are touched. A null
            // label passes this null-safe check.
            if (Intrinsics.areEqual(this.packageName, "system")) {
                return;
            }
            // The index and package name are stored before the settings activity is launched.
            AppMonitorAdapter.setSharedInt(Integer.parseInt(view.getTag().toString()));
            AppMonitorAdapter.setSharedString(this.packageName);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("package:");
            String pkg = this.packageName;
            if (pkg != null) {
                intent.setData(Uri.parse(stringBuilder.append(pkg).toString()));
                AppMonitorAdapter.getActivity(this.adapter).startActivityForResult(intent, 4);
                return;
            }
            // A null label reaches this point. The NullPointerException raised here is caught by
            // the general handler below, so the throw after the try block is not reached.
            Intrinsics.throwNpe();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    public AppDetailsClickListener(AppMonitorAdapter appMonitorAdapter) {
        this.adapter = appMonitorAdapter;
    }
}
