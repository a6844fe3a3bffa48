/*
 * Supplies a ListItem comparator whose only key is level; the Kotlin checks reject null arguments.
 */
package app.monitor;

import app.model.ListItem;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/* Orders items by level, highest first. */
public final class GroupDescendingComparator implements Comparator<ListItem> {
    @Override
    public int compare(ListItem item1, ListItem item2) {

        if (item1 == null) {
            Intrinsics.checkParameterIsNotNull(item1, "item1");
            throw null;
        }
        if (item2 == null) {
            Intrinsics.checkParameterIsNotNull(item2, "item2");
            throw null;
        }
        // Passing item2 first reverses ascending order; equal levels give 0, so a stable sort
        // keeps their input order.
        return Intrinsics.compare(item2.level, item1.level);
    }
}
