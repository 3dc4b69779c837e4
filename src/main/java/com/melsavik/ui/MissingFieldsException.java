package com.melsavik.ui;

/**
 * Thrown when a message lacks required fields and the fields cannot be named.
 */
public final class MissingFieldsException extends RuntimeException {

    public MissingFieldsException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
