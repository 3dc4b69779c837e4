package com.melsavik.ui;

/**
 * Single-method callback for handing an exception back to the caller.
 */
public interface ErrorCallback {

    /**
     * Called when an error occurs.
     *
     * @param e an Exception object.
     */
    void onError2(Exception e);
}
