/*
 * Keeps key–value pairs in insertion order, but compares and hashes byte-array values by content:
 * equals uses Arrays.equals and hashCode goes through valueHash, so two maps holding equal bytes
 * in different arrays are equal and hash alike. clear, put, putAll and remove each call
 * checkMutable first, which lets the call through only while mutable is true. EMPTY_MAP is a
 * shared instance that is frozen when the class loads.
 */
package com.melsavik.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ByteArrayMap extends LinkedHashMap {
    /**
     * Shared instance set frozen in the static block, so its clear, put, putAll and remove reach
     * Assertions.unsupported().
     */
    public static final ByteArrayMap EMPTY_MAP;
    /**
     * Public, so any caller can change it. The no-argument constructor sets it true, while the
     * copying constructor leaves it at Java's default of false.
     */
    public boolean mutable;

    static {
        (EMPTY_MAP = new ByteArrayMap()).mutable = false;
    }

    public ByteArrayMap() {
        this.mutable = true;
    }

    /**
     * Builds a frozen map unless the caller sets mutable afterwards, as mutableCopy does.
     */
    public ByteArrayMap(final Map map) {
        super(map);
    }

    /**
     * Byte arrays hash by content through ByteHashing.partialHash, given the array length as first
     * and last argument and 0 between. A Countable reaches Assertions.unsupported() and then
     * yields 0. Anything else uses its own hashCode, so a null argument throws
     * NullPointerException.
     */
    public static int valueHash(final Object o) {
        if (o instanceof byte[]) {
            byte[] array = (byte[]) o;
            int a = ByteHashing.partialHash(array.length, 0, array, array.length);
            // A zero hash is moved to 1, so no byte array ever hashes to 0.
            if (a == 0) {
                a = 1;
            }
            return a;
        }
        if (o instanceof Countable) {
            Assertions.unsupported();
            return 0;
        }
        return o.hashCode();
    }

    /**
     * An empty source gives a fresh map instead of a copy; either way the result is mutable and
     * separate from this map, so a mutable copy of EMPTY_MAP can be filled.
     */
    public final ByteArrayMap mutableCopy() {
        if (this.isEmpty()) {
            return new ByteArrayMap();
        }
        final ByteArrayMap byteArrayMap = new ByteArrayMap((Map) this);
        byteArrayMap.mutable = true;
        return byteArrayMap;
    }

    /** Fails unless this map may be modified. */
    public final void checkMutable() {
        if (this.mutable) {
            return;
        }
        Assertions.unsupported();
    }

    @Override
    public final void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        Set entrySet;
        // An empty map hands out the immutable Collections.EMPTY_SET rather than the live entry
        // view.
        if (this.isEmpty()) {
            entrySet = Collections.EMPTY_SET;
        } else {
            entrySet = super.entrySet();
        }
        return entrySet;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof Map) {
            final Map map = (Map) o;
            if (this == map) {
                return true;
            }
            if (this.size() != map.size()) {
                return false;
            }
            // Walks this map's entries and returns false at the first key the other map lacks or
            // the first value that differs. Because sizes already match, passing every entry means
            // the maps hold the same keys.
            for (final Object element : this.entrySet()) {
                final Map.Entry entry = (Map.Entry) element;
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                final Object value = entry.getValue();
                final Object value2 = map.get(entry.getKey());
                Boolean b;
                // Only when both values are byte arrays are they compared element by element;
                // otherwise value.equals decides, and for a byte array that means identity.
                if (value instanceof byte[] && value2 instanceof byte[]) {
                    b = Arrays.equals((byte[]) value, (byte[]) value2);
                } else {
                    b = value.equals(value2);
                }
                if (!b) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds key hash XOR value hash for each entry, so order does not matter. For example,
        // entries hashing to (3, 5) and (2, 2) give 6 + 0 = 6.
        int n = 0;
        Iterator iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            n += (valueHash(entry.getKey()) ^ valueHash(entry.getValue()));
        }
        return n;
    }

    @Override
    public final Object put(final Object o, final Object o2) {
        this.checkMutable();
        // getClass() on each argument throws NullPointerException for a null key or value before
        // anything is stored.
        o.getClass();
        o2.getClass();
        return super.put(o, o2);
    }

    @Override
    public final void putAll(final Map map) {
        this.checkMutable();
        // Every key and value of the source is checked for null before any is copied, so one null
        // rejects the whole batch with nothing inserted.
        for (final Object next : map.keySet()) {
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(final Object o) {
        this.checkMutable();
        return super.remove(o);
    }
}
