/*
 * Orders billing SKU details from cheapest to most expensive by their micro-unit price, casting
 * each compared element to SkuDetails.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;

// Orders SKU details by their price in micros
public final class PriceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        Long p1 = ((SkuDetails) o1).getPriceAmountMicros();
        Long p2 = ((SkuDetails) o2).getPriceAmountMicros();
        // A null price sorts first; otherwise Long.compareTo puts 990000 before 1990000.
        return p1 == p2 ? 0 : p1 == null ? -1 : p2 == null ? 1 : p1.compareTo(p2);
    }
}
