/*
 * Adds no members to BaseCallbacks; implementing it only tags a type.
 */
package com.melsavik.ui;

public interface MarkerInterface2 extends BaseCallbacks {}
