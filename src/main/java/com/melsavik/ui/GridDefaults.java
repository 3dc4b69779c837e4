package com.melsavik.ui;

public abstract class GridDefaults {
    /**
     * Always 0. Loading this class also loads GridStyle.
     */
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field makes sure GridStyle is initialized
        int style = GridStyle.DEFAULT;
    }
}
