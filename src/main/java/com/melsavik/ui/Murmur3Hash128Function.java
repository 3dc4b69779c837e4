/*
 * Serializable class with a seed fixed at 0. All instances compare equal and share one hash code
 * taken from the class object, and the text form is a fixed string.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class Murmur3Hash128Function extends LazyFactory implements Serializable
{
    private static final long serialVersionUID = 0L;
    public static final int seed;

    static {
        seed = 0;
        final int ignored = a21.a;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof Murmur3Hash128Function;
    }

    @Override
    public final int hashCode() {
        return Murmur3Hash128Function.class.hashCode();
    }

    @Override
    public final String toString() {
        return "Hashing.murmur3_128(0)";
    }
}
