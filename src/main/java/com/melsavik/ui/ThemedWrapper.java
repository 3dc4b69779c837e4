/*
 * Adds nothing to WrapperBase; it only passes the source to the base constructor.
 */
package com.melsavik.ui;

public final class ThemedWrapper extends WrapperBase {
    public ThemedWrapper(WrapperSource source) {
        super(source);
    }
}
