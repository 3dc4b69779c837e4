/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.melsavik.ui;

public abstract class AbstractMarker3 {
}
