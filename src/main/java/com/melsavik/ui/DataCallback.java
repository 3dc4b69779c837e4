/*
 * Callback with a completion hook and a success hook that receives a ResponseStatus.
 */
package com.melsavik.ui;

public interface DataCallback {
    void onFinished();
    void onSuccess(ResponseStatus status);
}
