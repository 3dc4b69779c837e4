/*
 * Adds no methods to BaseCallbacks; it serves only as a distinct type.
 */
package com.melsavik.ui;

public interface MarkerInterface4 extends BaseCallbacks {
}
