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
        // Sizes are compared as double values, so sizes past Integer.MAX_VALUE keep their order.
        return Double.compare(item2.size, item1.size);
    }
}
