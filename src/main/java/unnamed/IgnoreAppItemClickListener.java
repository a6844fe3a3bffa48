/*
 * Moves an app between the two lists of the ignore-apps screen when a row is tapped, and keeps the
 * item's enabled flag, the stored ignore set, the count label and the adapters in step. Type 0
 * handles taps on the list returned by getInstalledApps, whose items are taken out of the stored
 * ignore set. Type 1 handles taps on getAddAppList, whose items are added to it. The same ListItem
 * object is appended to the other list, so its label and flags travel with it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.data.CleanerDatabase;
import app.model.ListItem;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityIgnoreApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Serves as the item listener for either list, with type telling which list the tap came from.
 */
public final class IgnoreAppItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    /**
     * Must be the ActivityIgnoreApp that owns both lists; it is cast again at every use.
     */
    public final Object target;

    public IgnoreAppItemClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // i is the tapped row's index into the list this branch reads; if it is out of range, the
        // first get throws IndexOutOfBoundsException before anything changes.
        switch (this.type) {
            case 0: {
                // Moves the tapped app from the ignored list back to the addable list.
                ArrayList<ListItem> installedApps = ((ActivityIgnoreApp) this.target).getInstalledApps();
                // Each list, store and view is fetched again and null-checked where it is used. A
                // null one throws a NullPointerException, and steps already done, such as the flag
                // change, are not undone.
                if (installedApps == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Clearing enabled marks the item as no longer ignored before it joins the add
                // list.
                installedApps.get(i).enabled = false;
                ArrayList addAppList = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ArrayList installedApps2 = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                addAppList.add(installedApps2.get(i));
                ActivityIgnoreApp activityIgnoreApp = (ActivityIgnoreApp) this.target;
                ArrayList<ListItem> installedApps3 = activityIgnoreApp.getInstalledApps();
                if (installedApps3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ActivityIgnoreApp.removeSearchResult(activityIgnoreApp, installedApps3.get(i).label);
                CleanerDatabase settingsStore = ActivityIgnoreApp.getSettingsStore((ActivityIgnoreApp) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ArrayList<ListItem> installedApps4 = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The label is removed from the stored ignore set while the item can still be read
                // at index i.
                settingsStore.removeIgnoredApp(installedApps4.get(i).label);
                ArrayList<ListItem> installedApps5 = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Removal comes after every get(i), because afterwards index i holds the next
                // item, or nothing if the tapped row was last. For example, tapping row 2 of 3
                // would otherwise act on row 3's app.
                installedApps5.remove(i);
                TextView countText = ActivityIgnoreApp.getCountText((ActivityIgnoreApp) this.target);
                if (countText == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                Locale locale = Locale.getDefault();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                Object[] args = new Object[1];
                ArrayList<ListItem> installedApps6 = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                args[0] = installedApps6.size();
                // The count is formatted with the default locale, so %d may print that locale's
                // digits. It reflects the list after removal, e.g. three ignored apps become 2.
                String count = String.format(locale, "%d", Arrays.copyOf(args, args.length));
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(count, "java.lang.String.format(locale, format, *args)");
                countText.setText(count);
                ActivityIgnoreApp activity = (ActivityIgnoreApp) this.target;
                // refreshList receives the add list, which now holds the moved item, and that
                // list's adapter is notified next.
                activity.refreshList(activity.getAddAppList());
                ArrayAdapter adapter = ((ActivityIgnoreApp) this.target).getAddAppAdapter();
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                adapter.notifyDataSetChanged();
                ArrayList<ListItem> installedApps7 = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps7 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Only when the last ignored app leaves does the empty text become visible (0 is
                // View.VISIBLE).
                if (installedApps7.size() == 0) {
                    TextView emptyText = ActivityIgnoreApp.getEmptyText((ActivityIgnoreApp) this.target);
                    if (emptyText == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    emptyText.setVisibility(0);
                }
                return;
            }
            case 1: {
                // Moves the tapped app from the addable list to the ignored list.
                ArrayList<ListItem> addAppList = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Setting enabled marks the item as ignored before it is copied into the other
                // list.
                addAppList.get(i).enabled = true;
                ArrayList installedApps = ((ActivityIgnoreApp) this.target).getInstalledApps();
                if (installedApps == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ArrayList addAppList2 = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                installedApps.add(addAppList2.get(i));
                ActivityIgnoreApp activityIgnoreApp = (ActivityIgnoreApp) this.target;
                ArrayList<ListItem> addAppList3 = activityIgnoreApp.getAddAppList();
                if (addAppList3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ActivityIgnoreApp.removeSearchResult(activityIgnoreApp, addAppList3.get(i).label);
                CleanerDatabase settingsStore = ActivityIgnoreApp.getSettingsStore((ActivityIgnoreApp) this.target);
                if (settingsStore == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                ArrayList<ListItem> addAppList4 = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The label is added to the stored ignore set while the item is still reachable at
                // index i.
                settingsStore.addIgnoredApp(addAppList4.get(i).label);
                ArrayList<ListItem> addAppList5 = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Removal must stay after the get(i) calls above; afterwards i points at the next
                // item or past the end.
                addAppList5.remove(i);
                TextView countText = ActivityIgnoreApp.getCountText((ActivityIgnoreApp) this.target);
                if (countText == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                Locale locale = Locale.getDefault();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                Object[] args = new Object[1];
                ArrayList<ListItem> addAppList6 = ((ActivityIgnoreApp) this.target).getAddAppList();
                if (addAppList6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The count text here is the add list's size after removal, e.g. 5 becomes 4,
                // formatted with the default locale.
                args[0] = addAppList6.size();
                String count = String.format(locale, "%d", Arrays.copyOf(args, args.length));
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(count, "java.lang.String.format(locale, format, *args)");
                countText.setText(count);
                ActivityIgnoreApp activity = (ActivityIgnoreApp) this.target;
                // The ignored list, now holding the moved item, is refreshed and its adapter
                // notified.
                activity.refreshList(activity.getInstalledApps());
                ArrayAdapter adapter = ((ActivityIgnoreApp) this.target).getInstalledAdapter();
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                adapter.notifyDataSetChanged();
                TextView emptyText = ActivityIgnoreApp.getEmptyText((ActivityIgnoreApp) this.target);
                if (emptyText == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // After this branch the ignored list has at least one item, so the empty text is
                // hidden in every case; 4 is View.INVISIBLE, which keeps its layout space.
                emptyText.setVisibility(4);
                return;
            }
            // A type other than 0 or 1 throws a NullPointerException on every tap.
            default:
                throw null;
        }
    }
}
