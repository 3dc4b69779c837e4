package com.melsavik.ui;

/**
 * Vertical placement of an anchored item.
 */
public enum AnchorPosition {
    TOP,
    CENTER,
    BOTTOM
}
