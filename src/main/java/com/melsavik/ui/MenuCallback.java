package com.melsavik.ui;

/**
 * Reads and writes a selected flag for each nl1 menu.
 */
public interface MenuCallback {
    void setSelected(nl1 menu, boolean property);

    boolean isSelected(nl1 menu);
}
