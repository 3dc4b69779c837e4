package com.melsavik.ui;

public interface LazyValue2 {
    /**
     * Supplies one value, typed only as Object.
     */
    Object getValue();
}
