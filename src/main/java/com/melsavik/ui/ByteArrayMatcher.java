package com.melsavik.ui;

import java.util.Arrays;
import java.util.function.BiFunction;

/**
 * Keeps the second argument when its bytes equal the held bytes, otherwise yields the held bytes.
 */
public final class ByteArrayMatcher implements BiFunction {

    public ByteArrayMatcher(byte[] extBuffer) {
        this.extBuffer = extBuffer;
    }

    @Override
    public final Object apply(Object first, Object second) {
        byte[] bytes = (byte[]) second;
        byte[] extBuffer = this.extBuffer;
        // Compares contents, not references. On a match the caller's own array instance is
        // returned; the first argument is never used.
        if (!Arrays.equals(bytes, extBuffer)) {
            return extBuffer;
        }

        return bytes;
    }

    public final byte[] extBuffer;
}
