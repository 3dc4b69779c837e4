/*
 * Single SharedInstance, created at class load and exposed through instance.
 */
package com.melsavik.ui;

public final class SharedInstance {

    public static final SharedInstance instance = new SharedInstance();
}
