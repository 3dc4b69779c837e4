package com.melsavik.ui;

/**
 * Common type for expressions; it declares nothing.
 */
public abstract class ExpressionBase {
}
