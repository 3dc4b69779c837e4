package com.melsavik.ui;

/**
 * The editing controller of a ControllerHost's field (TextChangeHandler kind 4): prepare() runs
 * before the text changes, flush() after it.
 */
public interface TextEditController {
    void prepare();

    void flush();
}
