package com.melsavik.ui;

/**
 * Initialization-on-demand holder for binding.
 */
public abstract class SharedHolder2 {
    /**
     * Class initialization runs once, so every caller gets this same instance.
     */
    public static final ImportSelectBinding instance = new ImportSelectBinding();
}
