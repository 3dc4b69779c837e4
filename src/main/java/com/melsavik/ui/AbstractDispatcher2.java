/*
 * Abstract extension of DispatcherBase that adds only a public zero constant.
 */
package com.melsavik.ui;

public abstract class AbstractDispatcher2 extends DispatcherBase {

    public static final int DEFAULT_VALUE = 0;
}
