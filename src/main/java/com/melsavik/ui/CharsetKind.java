/*
 * Classifies a charset name: exact "US-ASCII", any "UTF-" prefix, or anything else.
 */
package com.melsavik.ui;

public enum CharsetKind {
    ascii,
    utf,
    fallback;

    public static CharsetKind byName(String name) {
        if (name.equals("US-ASCII")) {
            return ascii;
        }
        return name.startsWith("UTF-") ? utf : fallback;
    }
}
