/*
 * Compares Comparable objects in natural order (orderType 0) or reversed (any other value). There
 * is one shared instance for each order, and reversed() switches between them.
 */
package com.melsavik.ui;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public static final OrderComparator NATURAL_ORDER = new OrderComparator((byte) 0);
    public static final OrderComparator REVERSE_ORDER = new OrderComparator((byte) 1);
    public final byte orderType;

    public OrderComparator(byte b) {
        this.orderType = b;
    }

    @Override
    public final Comparator reversed() {
        switch (this.orderType) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The getClass() calls throw NullPointerException on a null argument before compareTo is
        // reached. The reverse branch swaps the operands rather than negating the result.
        Comparable comparable3 = (Comparable) obj;
        Comparable comparable4 = (Comparable) obj2;
        switch (this.orderType) {
            case 0:
                comparable3.getClass();
                comparable4.getClass();
                return comparable3.compareTo(comparable4);
            default:
                comparable3.getClass();
                comparable4.getClass();
                return comparable4.compareTo(comparable3);
        }
    }
}
