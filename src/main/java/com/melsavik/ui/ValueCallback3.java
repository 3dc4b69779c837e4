package com.melsavik.ui;

/**
 * Receives one value (R8 merged the app's one-argument callbacks into this type; each implementor
 * names the value type it takes: Item, ProgressChange, SliderValue).
 */
public interface ValueCallback3<T> {
    void accept2(T value);
}
