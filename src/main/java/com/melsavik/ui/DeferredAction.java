/*
 * A callable whose byte tag picks one of four actions on a ReadyTask: report that drawing is done,
 * wrap that report in a LazyKvState, register a back-pressed callback, or build a back-invoked
 * dispatcher.
 */
package com.melsavik.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class DeferredAction implements CallableTask {
    public final byte switching_field;
    public final ReadyTask val$context$inlined;

    public DeferredAction(ReadyTask readyTask, byte b) {
        this.switching_field = b;
        this.val$context$inlined = readyTask;
    }

    @Override
    public final Object getValue() {
        byte b = this.switching_field;
        ReadyTask readyTask = this.val$context$inlined;
        switch (b) {
            // Tag 0 reports fully drawn and returns the unit value.
            case 0:
                readyTask.reportFullyDrawn();
                return UnitValue.INSTANCE;
            case 1:
                // Tag 1 defers the tag-0 action: the LazyKvState holds the report executor and a
                // callable that reports fully drawn.
                LazyKvState lazyKvState = new LazyKvState(readyTask.reportExecutor, new DeferredAction(readyTask, (byte) 0));
                return lazyKvState;
            case 2:
                // Tag 2 appends the new callback to the registry's callback list before returning
                // it.
                BackPressedCallback backPressedCallback = new BackPressedCallback();
                readyTask.getRegistryOwner().getRegistry().callbacks.add(backPressedCallback);
                return backPressedCallback;
            default:
                // Any other tag builds the dispatcher. It is always returned, but on API levels
                // below 33 it is never registered.
                final ViewRunnable viewRunnable = new ViewRunnable(readyTask, (byte) 1);
                BackInvokedDispatcher backInvokedDispatcher = new BackInvokedDispatcher(viewRunnable);
                if (Build.VERSION.SDK_INT >= 33) {
                    // Off the main thread, registration is posted to the main looper, so the
                    // lifecycle observer is only ever added on the main thread.
                    if (!CollectionUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(readyTask, backInvokedDispatcher, (byte) 1));
                    } else {
                        readyTask.lifecycle.addObserver(new ResultTask(backInvokedDispatcher, readyTask));
                    }
                }
                return backInvokedDispatcher;
        }
    }
}
