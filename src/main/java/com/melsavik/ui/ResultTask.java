package com.melsavik.ui;

import android.window.OnBackInvokedDispatcher;
import androidx.lifecycle.Lifecycle;

public final class ResultTask implements LifecycleObserver{
    public final BackInvokedDispatcher registration;
    public final ReadyTask host;


    public ResultTask(BackInvokedDispatcher registration, ReadyTask host) {
        this.registration = registration;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleHolder source,
                                     Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = host.getOnBackInvokedDispatcher();
            registration.register(dispatcher);
        }

    }
}
