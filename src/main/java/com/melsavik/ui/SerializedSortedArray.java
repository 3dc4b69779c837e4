/*
 * Stores a comparator and an element array as a serializable form. When it is read back, it is
 * replaced by a sorted set built from those elements.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.Comparator;

// Serialized form that rebuilds the sorted collection when deserialized.
public final class SerializedSortedArray implements Serializable {

    private static final long serialVersionUID = 0;

    public final Comparator comparator;
    public final Object[] elements;

    public SerializedSortedArray(Object[] elements, Comparator comparator) {
        this.comparator = comparator;
        this.elements = elements;
    }

    /**
     * Serialization calls this after reading and returns its result instead of this object; the
     * builder applies the stored comparator.
     */
    public Object readResolve() {
        SortedSetBuilder builder = new SortedSetBuilder(comparator);
        builder.addAll(elements);
        return builder.buildSortedSet();
    }
}
