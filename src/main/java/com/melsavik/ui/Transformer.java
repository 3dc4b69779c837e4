package com.melsavik.ui;

/**
 * Returns a changed custom tabs intent built from the given one.
 */
public interface Transformer {
    CustomTabsIntent transform(CustomTabsIntent intent);
}
