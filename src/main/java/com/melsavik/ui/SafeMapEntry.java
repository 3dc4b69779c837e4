/*
 * Immutable map entry whose key and value are fixed at construction; equality and hash follow both
 * parts.
 */
package com.melsavik.ui;

import java.util.Map;

public final class SafeMapEntry implements Map.Entry {
    public SafeMapEntry r;
    public SafeMapEntry s;
    public final Object key;
    public final Object value;

    public SafeMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SafeMapEntry) {
                SafeMapEntry other = (SafeMapEntry) o;
                // Equal only to another SafeMapEntry whose key and value both match by equals; a
                // null key or value throws here.
                if (key.equals(other.key) && value.equals(other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, the formula Map.Entry specifies, so entries that are
        // equal here also hash alike.
        int hashCode = key.hashCode();
        return value.hashCode() ^ hashCode;
    }

    @Override
    public final Object setValue(Object o) {
        // Both fields are final, so any change is refused.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
