/*
 * Handles lifecycle events in one of three ways picked by kind, and each way casts target to a
 * different type.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import androidx.lifecycle.Lifecycle;

public final class LifecycleCallback implements LifecycleEventListener {

    public final byte kind;
    public final Object target;

    public LifecycleCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleHolder owner, Lifecycle.Event event) {

        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0: on ON_STOP, cancels input events still pending on the activity's decor view.
            // peekDecorView does not create a decor view, so nothing happens if the window or its
            // decor view does not exist yet.
            case 0: {
                Activity t = (ReadyTask) target;
                if (event == Lifecycle.Event.ON_STOP) {
                    Window wnd = t.getWindow();
                    if (wnd != null) {
                        View decor = wnd.peekDecorView();
                        if (decor != null) {
                            decor.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            }
            // Kind 1: on ON_DESTROY, drops the helper's context and clears the ViewModelStore
            // unless the activity is being recreated for a configuration change. It then detaches
            // the fully-drawn executor from the decor view's pending callbacks and draw listeners.
            case 1: {
                ReadyTask readyTask = (ReadyTask) target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    readyTask.contextHelper.context = null;
                    if (!readyTask.isChangingConfigurations()) {
                        readyTask.getViewModelStore().clear();
                    }

                    FullyDrawnExecutor x = readyTask.fullyDrawnExecutor;
                    Activity activity = x.activity;
                    activity.getWindow().getDecorView().removeCallbacks(x);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(x);
                }
                return;
            }
            // Any other kind: state saving is allowed from ON_START until ON_STOP, and all other
            // events leave the flag as it was.
            default: {
                SavedStateRegistry r = (SavedStateRegistry) target;
                if (event == Lifecycle.Event.ON_START) {
                    r.allowingSavingState = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    r.allowingSavingState = false;
                }
            }
        }
    }
}
