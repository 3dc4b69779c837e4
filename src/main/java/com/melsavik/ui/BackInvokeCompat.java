/*
 * Static wrappers around platform calls. The two extra getters use the class-typed
 * getParcelableExtra overload and return null when the extra is absent. The two register helpers
 * add a callback to an OnBackInvokedDispatcher at default or overlay priority.
 */
package com.melsavik.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.ResultReceiver;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

/**
 * Helpers for typed parcelable Intent extras and back-invoked callback registration.
 */
public abstract class BackInvokeCompat {

    /**
     * Unchecked cast; an argument of any other type throws ClassCastException.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getResultReceiverExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, ResultReceiver.class);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /**
     * Overlay-priority callbacks are dispatched ahead of default-priority ones on the same
     * dispatcher.
     */
    public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback overlay) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, overlay);
    }

    public static Object getPendingIntentExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, PendingIntent.class);
    }

}
