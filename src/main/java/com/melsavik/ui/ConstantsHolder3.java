/*
 * Exposes one static SharedConstants instance, created when the class initializes.
 */
package com.melsavik.ui;

public abstract class ConstantsHolder3 {

    public static final SharedConstants shared = new SharedConstants();
}
