/*
 * Abstract BaseRecord subclass, also a ServiceInterface2, declaring zero default flags.
 */
package com.melsavik.ui;

public abstract class AbstractOptionBase extends BaseRecord implements ServiceInterface2 {
    public static final int DEFAULT_FLAGS = 0;
}
