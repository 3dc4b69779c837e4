package com.melsavik.ui;

/**
 * A callback that receives a result value and exposes its associated
 * {@link ChainableFunction}.
 */
public interface ResumeCallback {
    /**
     * Retrieves the {@link ChainableFunction} associated with this callback.
     *
     * @return the associated {@link ChainableFunction}
     */
    ChainableFunction getDelegate2();

    /**
     * Delivers the given result value.
     *
     * @param value the result value, or {@code null} if none
     */
    void accept(Object value);
}
