/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.melsavik.ui;

public abstract class AbstractHolder {
}
