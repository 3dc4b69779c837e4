/*
 * Enum whose toString returns the lowercase labels "key" and "value" instead of the constant
 * names.
 */
package com.melsavik.ui;

public enum KeyValueKind {
    KEY("key"),
    VALUE("value");

    private final String description;

    KeyValueKind(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
