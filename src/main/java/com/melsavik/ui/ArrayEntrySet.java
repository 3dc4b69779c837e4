/*
 * Presents the entries of an ImmutableEntrySet as a random-access immutable list, building each
 * key-value entry on demand from the set's flat entries array.
 */
package com.melsavik.ui;

import java.util.AbstractMap;
import java.util.Objects;

public final class ArrayEntrySet extends IndexedImmutableList {
    public final ImmutableEntrySet map;

    public ArrayEntrySet(ImmutableEntrySet immutableEntrySet) {
        this.map = immutableEntrySet;
    }

    @Override
    public final Object get(int index) {
        // Rejects any index outside 0 to size-1 before the array is touched.
        IndexChecks.checkElementIndex(index, this.map.size);
        // Keys and values are stored alternately.
        Object[] entries = this.map.entries;
        // Entry index 2 reads its key from entries[4] and its value from entries[5]. A null key or
        // value throws.
        int i = index + index;
        Object key = entries[i];
        Objects.requireNonNull(key);
        Object value = entries[i + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final boolean isRandomAccess() {
        return true;
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
