/*
 * Wraps a ToolbarHost in a BackCallbackAdapter, registers it on an activity's back dispatcher
 * through BackInvokeCompat, and removes it again later. Dispatchers and callbacks arrive as Object
 * and are cast, so callers must pass an OnBackInvokedDispatcher and keep the callback that
 * registerCallback returns to hand it to unregisterCallback.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

/**
 * Registers and unregisters back callbacks on an activity's {@link OnBackInvokedDispatcher}.
 */
public abstract class BackDispatchHelper {

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        Activity activitySuper = activity;
        OnBackInvokedDispatcher dispatcher = activitySuper.getOnBackInvokedDispatcher();
        return dispatcher;
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, ToolbarHost setupToolbarFn) {
        // A null host fails here, before any adapter is built or registered.
        Objects.requireNonNull(setupToolbarFn);
        OnBackInvokedDispatcher dispatcher2 = (OnBackInvokedDispatcher) dispatcher;
        BackCallbackAdapter callback = new BackCallbackAdapter(setupToolbarFn, (byte) 0);

        BackInvokeCompat.registerOverlayBackCallback(dispatcher2, callback);
        OnBackInvokedCallback retval = callback;

        return retval;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        OnBackInvokedCallback backCallback = BackInvokeCompat.toBackCallback(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }
}
