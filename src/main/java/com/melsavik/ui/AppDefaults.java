package com.melsavik.ui;

/**
 * Loading this class also runs Bootstrap's static initializer, through the block below.
 */
public abstract class AppDefaults {
    public static final Settings defaultSettings = Settings.DEFAULT;

    static {
        // Reading the field makes sure Bootstrap is initialized together with this class.
        int unused = Bootstrap.state;
    }
}
