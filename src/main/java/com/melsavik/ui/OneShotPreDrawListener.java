/*
 * Runs an action once, just before the view's next draw, and then unregisters itself. install adds
 * it both as a pre-draw listener and as an attach-state listener. The stored observer is replaced
 * on each attach. Before removal the code checks isAlive, because an observer that is no longer
 * alive cannot be used.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    public final Runnable action;
    public ViewTreeObserver observer;

    public OneShotPreDrawListener(View view, Runnable action) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static void install(View view, Runnable runnable) {
        if (view == null) {
            ErrorLog.fail("view == null");
            return;
        }
        OneShotPreDrawListener listener = new OneShotPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    @Override
    public final boolean onPreDraw() {
        // If the stored observer is no longer alive, removal falls back to the view's current
        // observer.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
        action.run();
        // Returning true lets the current draw proceed.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        ViewTreeObserver newObserver = view.getViewTreeObserver();
        this.observer = newObserver;
    }

    /**
     * On detach both listeners are removed without running the action. If the view detaches before
     * it draws, the action never runs.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
