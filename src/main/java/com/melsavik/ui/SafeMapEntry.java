package com.melsavik.ui;

import java.util.Map;

/**
 * A read-only map entry: setValue always throws.
 */
public final class SafeMapEntry implements Map.Entry {
    public SafeMapEntry r;
    public SafeMapEntry s;
    public final Object f;
    public final Object i;

    public SafeMapEntry(Object f, Object i) {
        this.f = f;
        this.i = i;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SafeMapEntry) {
                SafeMapEntry other = (SafeMapEntry) o;
                // A null key or value throws NullPointerException here and in hashCode.
                if (f.equals(other.f) && i.equals(other.i)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return f;
    }

    @Override
    public final Object getValue() {
        return i;
    }

    @Override
    public final int hashCode() {
        // Key hash XOR value hash, as Map.Entry specifies, so equal entries hash alike.
        int hashCode = f.hashCode();
        return i.hashCode() ^ hashCode;
    }

    @Override
    public final Object setValue(Object o) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return f + "=" + i;
    }
}
