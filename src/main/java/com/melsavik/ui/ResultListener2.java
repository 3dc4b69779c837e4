package com.melsavik.ui;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Receives an MenuBuilder result.
 */
public interface ResultListener2 {
    void onResult(MenuBuilder result);
}
