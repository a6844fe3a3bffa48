package app.billing;

import c.b.a.a.M;

import java.util.Comparator;

// Orders SKU details by their price in micros
public final class PriceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        Long p1 = ((M) o1).b.optLong("price_amount_micros");
        Long p2 = ((M) o2).b.optLong("price_amount_micros");
        return p1 == p2 ? 0 : p1 == null ? -1 : p2 == null ? 1 : p1.compareTo(p2);
    }
}
