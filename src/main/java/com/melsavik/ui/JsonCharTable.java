package com.melsavik.ui;

/**
 * Token class of each character below '~' for the JSON reader (CollectionUtils.charToTableByte,
 * names in describeJsonToken): 0 a plain character, 1 quotation mark, 2 string escape, 3 white
 * space, 4 comma, 5 colon, 6/7 start/end of an object, 8/9 start/end of an array, 127 invalid
 * (control characters).
 */
public final class JsonCharTable {
    public static final byte[] TOKEN_CLASSES = new byte[126];

    static {
        for (int c = 0; c <= 32; c++) {
            TOKEN_CLASSES[c] = 127;
        }
        TOKEN_CLASSES['\t'] = 3;
        TOKEN_CLASSES['\n'] = 3;
        TOKEN_CLASSES['\r'] = 3;
        TOKEN_CLASSES[' '] = 3;
        TOKEN_CLASSES[','] = 4;
        TOKEN_CLASSES[':'] = 5;
        TOKEN_CLASSES['{'] = 6;
        TOKEN_CLASSES['}'] = 7;
        TOKEN_CLASSES['['] = 8;
        TOKEN_CLASSES[']'] = 9;
        TOKEN_CLASSES['"'] = 1;
        TOKEN_CLASSES['\\'] = 2;
    }

    private JsonCharTable() {
    }
}
