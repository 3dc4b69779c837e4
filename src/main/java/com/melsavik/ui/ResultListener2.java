package com.melsavik.ui;

/**
 * Receives an ActionMenu result.
 */
public interface ResultListener2 {
    void onResult(ActionMenu result);
}
