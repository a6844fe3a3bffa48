/*
 * Click listener for a row of AppLockAdapter that hands a lock toggle to the adapter's listener.
 * Kinds 0 and 1 run the same steps: if the adapter has a listener, they find the clicked AppInfo's
 * index in the adapter's full app list, read a number from the clicked view's tag and call
 * toggleLock(position, 0, tagValue). The owner must be an AppLockAdapter and its listener an
 * AppLockToggleListener, or a ClassCastException follows. With no listener the click is ignored.
 */
package unnamed;

import android.view.View;

import app.applock.listener.AppLockToggleListener;
import app.lock.adapter.AppLockAdapter;
import app.lock.model.AppInfo;
import kotlin.jvm.internal.Intrinsics;

public final class TagClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public TagClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // kind selects the variant this listener was created for; any other value is invalid
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // Kind 1: the listener is read twice, once for this check and once for use.
            if ((AppLockAdapter.getListener((AppLockAdapter) this.owner) != null)) {
                AppLockAdapter.AppLockListener appLockListener = AppLockAdapter.getListener((AppLockAdapter) this.owner);
                if ((appLockListener == null)) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // The index comes from the full app list at click time, not from the row's adapter
                // position; an item no longer in the list gives -1.
                int position = AppLockAdapter.getAllApps((AppLockAdapter) this.owner).indexOf((AppInfo) this.item);
                Intrinsics.checkExpressionValueIsNotNull(view, "v");
                // The tag must hold a decimal integer as a string, e.g. a tag of "2" gives 2; a
                // non-numeric tag throws NumberFormatException and a null tag throws
                // NullPointerException.
                int groupQuality = Integer.parseInt(view.getTag().toString());
                ((AppLockToggleListener) appLockListener).toggleLock(position, 0, groupQuality);
            }

        } else {
            // Kind 0 repeats kind 1 step for step, including the index lookup and the tag parsing.
            if ((AppLockAdapter.getListener((AppLockAdapter) this.owner) != null)) {
                AppLockAdapter.AppLockListener appLockListener = AppLockAdapter.getListener((AppLockAdapter) this.owner);
                if (appLockListener == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                int position = AppLockAdapter.getAllApps((AppLockAdapter) this.owner).indexOf((AppInfo) this.item);
                Intrinsics.checkExpressionValueIsNotNull(view, "v");
                int groupQuality = Integer.parseInt(view.getTag().toString());
                ((AppLockToggleListener) appLockListener).toggleLock(position, 0, groupQuality);
            }
        }
    }
}
