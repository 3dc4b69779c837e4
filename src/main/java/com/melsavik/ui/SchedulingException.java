package com.melsavik.ui;

/**
 * Checked exception carrying only a message.
 */
public final class SchedulingException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new SchedulingException with the specified detail message.
     *
     * @param message the detail message
     */
    public SchedulingException(String message) {
        super(message);
    }
}
