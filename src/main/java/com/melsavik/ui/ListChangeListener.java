package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Told the current list of selected items after each change, so a screen can show or hide what depends
 * on the list being empty.
 */
public interface ListChangeListener {

    void updateEmptyState(ArrayList list);
}
