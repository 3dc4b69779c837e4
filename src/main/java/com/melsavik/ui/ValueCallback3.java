package com.melsavik.ui;

/**
 * Receives a navigation result.
 */
public interface ValueCallback3 {
    void accept2(NavigationResult navigationResult);
}
