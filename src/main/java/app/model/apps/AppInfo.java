package app.model.apps;

import android.graphics.drawable.Drawable;

import d.b.b.Intrinsics;

/**
 * One APK entry for list display; every field but the icon is required non-null at construction,
 * and size is held as a double.
 */
public final class AppInfo {
    public CharSequence apkName;
    public String absolutePath;
    public String filePath;
    public Drawable icon;
    public String packageName;
    public boolean selected;
    public double size;
    public String version;

    /**
     * Null checks run in parameter order, so only the first null argument is reported.
     */
    public AppInfo(Drawable icon, String packageName, CharSequence apkName, String filePath, String absolutePath, double size, String version) {
        if (packageName == null) {
            Intrinsics.a("pkg");
            throw null;
        } else if (apkName == null) {
            Intrinsics.a("apkName");
            throw null;
        } else if (filePath == null) {
            Intrinsics.a("filePath");
            throw null;
        } else if (absolutePath == null) {
            Intrinsics.a("fileAbsolutePath");
            throw null;
        } else if (version == null) {
            Intrinsics.a("version");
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

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
