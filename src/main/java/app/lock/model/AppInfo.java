/*
 * Holds one app's name, package name, icon and lock flag for the app-lock list, ordered with
 * locked apps first and compared for equality by package.
 */
package app.lock.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo implements Comparable {
    public Drawable icon;
    public String name;
    public String packageName;
    public boolean locked;

    public AppInfo(String name, String packageName, boolean lockedValue) {
        Intrinsics.checkParameterIsNotNull(name, "appLockName");
        Intrinsics.checkParameterIsNotNull(packageName, "appLockPackageName");
        this.name = name;
        this.packageName = packageName;
        locked = lockedValue;
    }

    // Kotlin callers read the flag as isLocked
    public boolean isLocked() {
        return locked;
    }

    // locked apps first, then by name
    @Override
    public int compareTo(Object other) {
        AppInfo item = (AppInfo) other;
        Intrinsics.checkParameterIsNotNull(item, "itemAppLock");

        // Trace: locked versus unlocked returns -1 and unlocked versus locked returns 1; when both
        // flags match, the comparison falls through to name order, e.g. two unlocked apps compare
        // by name.
        if (!this.locked || !item.locked) {
            if (this.locked) {
                return -1;
            }

            if (item.locked) {
                return 1;
            }
        }

        return this.name.compareTo(item.name);
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks only at the package name, so entries with different names but the same
        // package are equal; a null or non-AppInfo argument gives false.
        return other instanceof AppInfo ? Intrinsics.areEqual(this.packageName, ((AppInfo) other).packageName) : false;
    }
}
