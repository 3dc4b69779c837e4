package com.melsavik.ui;

public abstract class Defaults {

    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field makes sure RuntimeDefaults is initialized first.
        int runtimeDefault = RuntimeDefaults.VALUE;
    }
}
