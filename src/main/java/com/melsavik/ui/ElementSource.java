/*
 * A value accessor that also exposes its child accessors as an array.
 */
package com.melsavik.ui;

public interface ElementSource extends ValueAccessor {

    ValueAccessor[] getChildren();
}
