package app.monitor;

import app.battery.ui.BatteryRecord;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders records by value, lowest first.
 */
public final class RatingComparator implements Comparator<BatteryRecord> {
    @Override
    public int compare(BatteryRecord item1, BatteryRecord item2) {

        if (item1 == null) {
            Intrinsics.throwParameterIsNullException("item1");
            throw null;
        }
        if (item2 == null) {
            Intrinsics.throwParameterIsNullException("item2");
            throw null;
        }
        // Float.compare orders NaN after every number and -0.0 before 0.0.
        return Float.compare(item1.value, item2.value);
    }
}
