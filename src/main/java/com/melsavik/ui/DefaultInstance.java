/*
 * Exposes one shared DefaultInstance through the public static INSTANCE field.
 */
package com.melsavik.ui;

public final class DefaultInstance {

    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
