/*
 * Base type for argument errors that hands its message and optional cause straight to
 * IllegalArgumentException.
 */
package com.melsavik.ui;

public abstract class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String str) {
        super(str);
    }

    public InvalidArgumentException(String str, Throwable th) {
        super(str, th);
    }
}
