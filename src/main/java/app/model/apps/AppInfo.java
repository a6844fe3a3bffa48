/*
 * Holds one app entry's icon, package name, label, file paths, size and version. It also carries a
 * mutable selected flag, which callers read and change through isSelected and setSelected.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    public CharSequence apkName;
    public String absolutePath;
    public String filePath;
    public Drawable icon;
    public String packageName;
    /**
     * Starts false; the constructor never sets it, so only setSelected changes it.
     */
    public boolean selected;
    public double size;
    public String version;

    /**
     * Every argument except icon must be non-null; the first null one throws before any field is
     * assigned, so no half-built object exists. A null icon is accepted and stored as is.
     */
    public AppInfo(Drawable icon, String packageName, CharSequence apkName, String filePath, String absolutePath, double size, String version) {
        if (packageName == null) {
            Intrinsics.checkParameterIsNotNull(packageName, "pkg");
            throw null;
        } else if (apkName == null) {
            Intrinsics.checkParameterIsNotNull(apkName, "apkName");
            throw null;
        } else if (filePath == null) {
            Intrinsics.checkParameterIsNotNull(filePath, "filePath");
            throw null;
        } else if (absolutePath == null) {
            Intrinsics.checkParameterIsNotNull(absolutePath, "fileAbsolutePath");
            throw null;
        } else if (version == null) {
            Intrinsics.checkParameterIsNotNull(version, "version");
            throw null;
        } else {
            this.icon = icon;
            this.packageName = packageName;
            this.apkName = apkName;
            this.filePath = filePath;
            this.absolutePath = absolutePath;
            this.size = size;
            this.version = version;
        }
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
