/*
 * Pairs a package name with an app name; the constructor rejects a null app name but accepts a
 * null package name.
 */
package app.model.apps;

import kotlin.jvm.internal.Intrinsics;

public final class AppLabel {
    public String apkName;
    public String packageName;

    public AppLabel(String packageName, String apkName) {
        if (apkName == null) {
            Intrinsics.checkParameterIsNotNull(apkName, "apkName");
            throw null;
        } else {
            this.packageName = packageName;
            this.apkName = apkName;
        }
    }
}
