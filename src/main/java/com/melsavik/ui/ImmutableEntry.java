/*
 * Map entry whose key and value are fixed at construction. hashCode and equals follow the
 * Map.Entry rules, so it equals, and hashes like, any other entry with an equal key and value.
 * Either side may be null.
 */
package com.melsavik.ui;

import java.util.Map;

/**
 * Immutable key/value pair; {@link #setValue(Object)} is not supported.
 */
public final class ImmutableEntry implements MarkerInterface3, Map.Entry {

    public final Object key;
    public final Object value;

    public ImmutableEntry(final Object akey, final Object avalue) {
        key = akey;
        value = avalue;
    }

    public final Object getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    public final int hashCode() {
        // XOR of both hashes with null counted as 0: key "a" with a null value hashes to
        // "a".hashCode().
        return (((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode()));
    }

    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any Map.Entry can match, so a HashMap entry with the same key and value compares equal
        // to this one.
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        final Map.Entry ent = (Map.Entry) o;
        if ((key == null) ? (ent.getKey() != null) : (!key.equals(ent.getKey()))) {
            return false;
        }
        if ((value == null) ? (ent.getValue() != null) : (!value.equals(ent.getValue()))) {
            return false;
        }
        return true;
    }

    public final String toString() {
        return (key + "=" + value);
    }

    public final Object setValue(Object val) {
        throw new UnsupportedOperationException("setValue() is not supported");
    }
}
