package com.melsavik.ui;

/**
 * Holds only the constant NONE, always 0.
 */
public abstract class DefaultConstants {
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field makes sure GridStyle is initialized.
        int gridStyleValue = GridStyle.value;
    }
}
