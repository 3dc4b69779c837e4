/*
 * Holds a shared instance in INSTANCE, created when the class is initialized.
 */
package com.melsavik.ui;

public final class Singleton2 {

    public static final Singleton2 INSTANCE = new Singleton2();

}
