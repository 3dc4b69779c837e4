package com.melsavik.r8;

/**
 * Checked exception that carries a validation failure message.
 */
public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
