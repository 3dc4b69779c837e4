package com.melsavik.ui;

public interface ResultCallback2 {
    /**
     * Called with the confirmed value, typed as Object, so the receiver must cast it.
     */
    void onConfirmed(Object value);
}
