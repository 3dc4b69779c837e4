package com.melsavik.ui;

/** Appends to a builder sized by the caller (the "key=value" texts of toString and messages). */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Appends label1, value1, label2 and value2 in that order. */
    public static void appendOriginAndName(StringBuilder builder, String label1, String value1, String label2, String value2) {
        builder.append(label1);
        builder.append(value1);
        builder.append(label2);
        builder.append(value2);
    }

    /** Appends label and value and gives the whole text. */
    public static String appendParamsAndBuild(String label, String value, StringBuilder builder) {
        builder.append(label);
        builder.append(value);
        return builder.toString();
    }

    /** Appends text and the number and gives the whole text. */
    public static String appendStringAndInt(String text, int number, StringBuilder builder) {
        builder.append(text);
        builder.append(number);
        return builder.toString();
    }
}
