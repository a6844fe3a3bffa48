package app.monitor;

import app.cleaner.model.JunkGroup;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/* Orders groups by size, largest first. */
public final class SizeComparator implements Comparator<JunkGroup> {

    @Override
    public int compare(JunkGroup item1, JunkGroup item2) {

        if (item1 == null) {
             Intrinsics.checkParameterIsNotNull(item1, "item1");
            throw null;
        }
        if (item2 == null) {

            Intrinsics.checkParameterIsNotNull(item2, "item2");
            throw null;
        }
        // Sizes are cast to int before comparing, so sizes past Integer.MAX_VALUE wrap and can
        // sort in the wrong place.
        return Intrinsics.compare((int)item2.size, (int)item1.size);
    }
}
