package com.melsavik.ui;

/**
 * Horizontal alignment: left, center or right.
 */
public enum HorizontalAlignment {
    /**
     * Declaration order fixes the ordinals, so reordering changes ordinal() and compareTo results.
     */
    LEFT, CENTER, RIGHT
}
