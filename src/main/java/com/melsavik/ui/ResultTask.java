/*
 * Lifecycle observer that, once the host activity reaches ON_CREATE, hands the activity's
 * OnBackInvokedDispatcher to an OnBackPressedDispatcher so platform back-invoked events reach it.
 */
package com.melsavik.ui;

import android.window.OnBackInvokedDispatcher;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ResultTask implements LifecycleEventObserver{
    public final OnBackPressedDispatcher registration;
    public final ComponentActivity host;


    public ResultTask(OnBackPressedDispatcher registration, ComponentActivity host) {
        this.registration = registration;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source,
                                     Lifecycle.Event event) {
        // Only ON_CREATE acts; every other event is ignored, and the observer does not remove
        // itself afterwards.
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = host.getOnBackInvokedDispatcher();
            registration.setOnBackInvokedDispatcher(dispatcher);
        }

    }
}
