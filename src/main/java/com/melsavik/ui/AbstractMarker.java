/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.melsavik.ui;

public abstract class AbstractMarker {}
