package com.melsavik.ui;

/**
 * Told by the numpad, after each key, the whole text it now shows (the mark input's numeric field).
 */
public interface NumpadKeyListener {
    void onKeyInput(String text);
}
