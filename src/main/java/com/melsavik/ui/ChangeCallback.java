package com.melsavik.ui;

/**
 * A picked colour handed to its holder (GalleryResultCallback.setColor: the colour picker's value and preview);
 * null means no colour.
 */
public interface ChangeCallback {
    void setColor(Integer color);
}
