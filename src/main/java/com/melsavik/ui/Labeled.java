/*
 * Adds no members of its own and simply extends BaseCallbacks.
 */
package com.melsavik.ui;

public interface Labeled extends BaseCallbacks {}
