package com.melsavik.ui;

/** Joins path parts into the given builder. */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
