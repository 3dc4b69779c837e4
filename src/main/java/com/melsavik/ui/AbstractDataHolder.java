/*
 * Declares an abstract subclass of DialogUtils that adds no members of its own.
 */
package com.melsavik.ui;

public abstract class AbstractDataHolder extends DialogUtils {
}
