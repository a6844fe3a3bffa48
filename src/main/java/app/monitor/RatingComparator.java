/*
 * Compares two battery records on their time field for sorting, rejecting null arguments with
 * Kotlin checks.
 */
package app.monitor;

import app.battery.model.BatteryRecord;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders records by time of day, earliest first.
 */
public final class RatingComparator implements Comparator<BatteryRecord> {
    @Override
    public int compare(BatteryRecord item1, BatteryRecord item2) {

        if (item1 == null) {
            Intrinsics.checkParameterIsNotNull(item1, "item1");
            throw null;
        }
        if (item2 == null) {
            Intrinsics.checkParameterIsNotNull(item2, "item2");
            throw null;
        }
        // Unlike <, Float.compare gives a total order: -0.0f comes before 0.0f and NaN after every
        // number, so a sort never sees inconsistent results.
        return Float.compare(item1.time, item2.time);
    }
}
