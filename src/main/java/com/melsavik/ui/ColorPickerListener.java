/*
 * Marker interface for color picker callbacks that adds nothing to BaseCallbacks.
 */
package com.melsavik.ui;

public interface ColorPickerListener extends BaseCallbacks {}
