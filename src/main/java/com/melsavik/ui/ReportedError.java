/*
 * Unchecked Error that carries a message and, optionally, a cause.
 */
package com.melsavik.ui;

public final class ReportedError extends Error {

    public ReportedError(String detailMessage) {
        super(detailMessage);
    }

    public ReportedError(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
