/*
 * Raw-typed HashMap whose only addition is a constructor that presizes the table to a given
 * initial capacity.
 */
package com.melsavik.ui;

import java.util.HashMap;

public final class CapacityHashMap extends HashMap {
    public CapacityHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
