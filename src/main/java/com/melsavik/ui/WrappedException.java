/*
 * Checked exception that carries another throwable as its cause, adding nothing.
 */
package com.melsavik.ui;

public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
