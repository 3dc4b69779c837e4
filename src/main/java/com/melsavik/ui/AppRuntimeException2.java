/*
 * Unchecked exception that carries a message and, optionally, a wrapped cause.
 */
package com.melsavik.ui;

public final class AppRuntimeException2 extends RuntimeException {
    public AppRuntimeException2(String str) {
        super(str);
    }

    public AppRuntimeException2(String str, Throwable th) {
        super(str, th);
    }
}
