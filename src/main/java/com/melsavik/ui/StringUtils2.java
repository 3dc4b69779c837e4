package com.melsavik.ui;

import java.util.regex.Pattern;

public abstract class StringUtils2 {

    static {
        // The compiled pattern is not kept.
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * Only null and zero length count as empty; whitespace does not.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
