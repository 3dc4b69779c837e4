package com.melsavik.ui;

/**
 * Callback receiving a long value together with its data.
 */
public interface TimedCallback {
    /**
     * The meaning of value is left to implementers.
     */
    public abstract void accept(long value, CallbackData data);
}
