package com.melsavik.ui;

import java.util.logging.Level;

/**
 * Base logger whose log call does nothing unless overridden.
 */
public abstract class AbstractLogger {
    /**
     * Subclasses override what they need. The defaults log nothing and return fixed sources.
     */
    public void log(String message, Level level, boolean onlyLogToDisk) {}

    public SettingsSource getSettingsSource() {
        return SettingsSource.DEFAULT;
    }

    public NetworkUtils getCollectionStatusSource() {
        return EmptyIntentHandler.INSTANCE;
    }
}
