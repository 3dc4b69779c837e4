/*
 * Empty interface; it declares no members for implementers.
 */
package com.melsavik.ui;

public interface LabelNode {}
