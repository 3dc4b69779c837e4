/*
 * Checked exception that carries only a message string.
 */
package com.melsavik.ui;

public final class ValidationException3 extends Exception {
    public ValidationException3(String message) {
        super(message);
    }
}
