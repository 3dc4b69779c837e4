/*
 * Abstract subclass of BaseRecord that only adds one constant, VALUE, equal to zero.
 */
package com.melsavik.ui;

public abstract class BaseConstants
extends BaseRecord {
    public static final int VALUE = 0;
}
