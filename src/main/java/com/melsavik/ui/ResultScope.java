/*
 * Separates a general result scope from a fallback one.
 */
package com.melsavik.ui;

public enum ResultScope {
    GENERAL,
    FALLBACK
}
