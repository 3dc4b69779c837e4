/*
 * Two small numeric and string helpers.
 */
package com.melsavik.ui;

public abstract class CodecUtils {
    /**
     * Divides count by value and rounds up: count 7 with value 2.0 gives ceil(3.5) = 4.0. A null
     * value throws on unboxing.
     */
    public static double ceilQuotient(Double value, double count) {
        return Math.ceil(count / value);
    }

    /**
     * The suffix argument comes first: (5, "id") gives "id5".
     */
    public static String concatIntString(int value, String suffix) {
        StringBuilder builder = new StringBuilder(suffix);
        builder.append(value);
        return builder.toString();
    }
}
