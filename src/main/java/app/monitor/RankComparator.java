/*
 * Supplies an AppInfo comparator keyed only on score; the Kotlin checks reject null arguments.
 */
package app.monitor;

import app.cleaner.model.AppInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/* Orders apps by score, highest first. */
public final class RankComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo item1, AppInfo item2) {

        if (item1 == null) {
            Intrinsics.checkParameterIsNotNull(item1, "item1");
            throw null;
        }
        if (item2 == null) {
            Intrinsics.checkParameterIsNotNull(item2, "item2");
            throw null;
        }
        // Float.compare ranks NaN above every number, so with the arguments swapped, an entry with
        // a NaN score sorts first.
        return Float.compare(item2.score, item1.score);
    }
}
