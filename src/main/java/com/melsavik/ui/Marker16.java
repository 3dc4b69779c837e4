/*
 * Marker interface with no methods to implement.
 */
package com.melsavik.ui;

public interface Marker16 {}
