/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.melsavik.ui;

final public class AppStateException extends RuntimeException {
    public AppStateException(String message) {
        super(message);
    }
}
