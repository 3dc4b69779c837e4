/*
 * Checked exception whose message constructor passes the message to Preconditions.checkNotEmpty
 * after calling super.
 */
package com.melsavik.ui;

public final class ValidationException extends Exception {

    public ValidationException() {

        super();
    }

    public ValidationException(final String detailMessage) {

        super(detailMessage);
        Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty");
    }
}
