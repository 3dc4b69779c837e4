/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.melsavik.ui;

public abstract class BaseMarker3 {
}
