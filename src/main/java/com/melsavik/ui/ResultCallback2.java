package com.melsavik.ui;

public interface ResultCallback2 extends androidx.activity.result.ActivityResultCallback {
    /**
     * Called with the confirmed value, typed as Object, so the receiver must cast it.
     */
    void onConfirmed(Object value);

    /** As an androidx activity-result callback, the launcher's result is the confirmed value. */
    @Override
    default void onActivityResult(Object result) {
        onConfirmed(result);
    }
}
