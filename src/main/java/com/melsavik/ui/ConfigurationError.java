package com.melsavik.ui;

/**
 * Error raised for an invalid configuration; the message may be null.
 */
public final class ConfigurationError extends Error {
    /**
     * Create a new ConfigurationError with the given message.
     *
     * @param  message
     *         The message; may be {@code null}
     *
     * @see Error#Error(String)
     */
    public ConfigurationError(String message) {
        super(message);
    }
}
