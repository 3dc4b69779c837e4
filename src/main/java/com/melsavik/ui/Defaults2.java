package com.melsavik.ui;

/**
 * Holds a zero flags constant; loading the class runs RuntimeSetup's shared instance.
 */
public abstract class Defaults2 {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        RuntimeSetup.instance.run();
    }
}
