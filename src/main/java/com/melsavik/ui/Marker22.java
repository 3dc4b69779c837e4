/*
 * Declares an empty interface with no methods or constants.
 */
package com.melsavik.ui;

public interface Marker22 {}
