/*
 * Builds, once at class load, two lookup tables indexed by character code 0 to 92 for escaping
 * characters in JSON string output. Codes 0 to 31, the quote (34) and the backslash (92) get
 * entries. Every other slot stays 0 in escapeFlags and null in escapes, meaning the character is
 * written as is.
 */
package com.melsavik.ui;

import java.util.Arrays;

public abstract class JsonEscapes {
    // Escape sequence for each character that needs one.
    public static final String[] escapes;
    // 1 for control characters written as \\uXXXX, otherwise the letter after the backslash.
    public static final byte[] escapeFlags;

    static {
        // 93 slots reach the backslash at 92, the highest code that is escaped.
        int[] flags = new int[93];
        for (int i = 0; i < 32; i++) {
            flags[i] = 1;
        }
        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        int[] flagsCopy = Arrays.copyOf(flags, flags.length);
        byte[] flagBytes = new byte[flagsCopy.length];
        for (int i = 0; i < flagsCopy.length; i++) {
            flagBytes[i] = (byte) flagsCopy[i];
        }
        escapeFlags = flagBytes;
        String[] strings = new String[93];
        for (int i = 0; i < 32; i++) {
            StringBuilder sb = new StringBuilder("\\u");
            sb.append(hexDigit(i >> 12));
            sb.append(hexDigit(i >> 8));
            sb.append(hexDigit(i >> 4));
            sb.append(hexDigit(i));
            strings[i] = sb.toString();
        }
        String[] stringsCopy = Arrays.copyOf(strings, strings.length);
        stringsCopy[34] = "\\\"";
        stringsCopy[92] = "\\\\";
        stringsCopy[9] = "\\t";
        stringsCopy[8] = "\\b";
        stringsCopy[10] = "\\n";
        stringsCopy[13] = "\\r";
        stringsCopy[12] = "\\f";
        escapes = stringsCopy;
    }

    public static final char hexDigit(int i) {
        int digit = i & 15;
        // Digits 0 to 9 map to '0' to '9' via +48, and 10 to 15 map to 'a' to 'f' via +87, so 10
        // gives 97, which is 'a'.
        return (char) (digit < 10 ? digit + 48 : digit + 87);
    }
}
