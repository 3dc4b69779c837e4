/*
 * Empty interface; implementing it adds a type but no methods.
 */
package com.melsavik.ui;

public interface Marker20 {}
