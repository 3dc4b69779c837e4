/*
 * Punycode helpers: the "xn--" prefix bytes, bias adaptation and mapping a digit to its character.
 */
package com.melsavik.ui;

public abstract class PunycodeCodec {
    public static final EncodedBytes ACE_PREFIX = ColumnCallback.encodeUtf8("xn--");

    public static int adaptBias(int delta, int numPoints, boolean firstTime) {
        int scaledDelta;
        if (firstTime) scaledDelta = delta / 700;
        else scaledDelta = delta / 2;

        int adjusted = scaledDelta + scaledDelta / numPoints;
        int k = 0;
        int divisor = 35;

        // 455 equals ((36 - 1) * 26) / 2, using base 36, minimum threshold 1 and maximum threshold
        // 26.
        for (; adjusted > 455; k += 36) adjusted /= divisor;

        return k + 36 * adjusted / (adjusted + 38);
    }

    public static int encodeDigit(int digit) {
        // Digits 0 to 25 map to 'a' to 'z' (97 onward); digits 26 to 35 map to '0' to '9' (26 + 22
        // = 48).
        if (digit < 26) return digit + 97;
        else if (digit < 36) return digit + 22;
        else throw new IllegalStateException(("unexpected digit: " + digit).toString());
    }
}
