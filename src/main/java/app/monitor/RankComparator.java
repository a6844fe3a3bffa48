package app.monitor;

import app.cleaner.model.AppInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/* Orders apps by score, highest first. */
public final class RankComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo item1, AppInfo item2) {

        if (item1 == null) {
            Intrinsics.throwParameterIsNullException("item1");
            throw null;
        }
        if (item2 == null) {
            Intrinsics.throwParameterIsNullException("item2");
            throw null;
        }
        // Arguments are reversed for descending order; Float.compare keeps NaN scores in a
        // consistent place.
        return Float.compare(item2.score, item1.score);
    }
}
