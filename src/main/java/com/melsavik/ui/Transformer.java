package com.melsavik.ui;

/**
 * Returns a changed content info built from the given one.
 */
public interface Transformer {
    androidx.core.view.ContentInfoCompat transform(androidx.core.view.ContentInfoCompat intent);
}
