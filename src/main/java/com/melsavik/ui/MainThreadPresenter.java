/*
 * Presenter component that always reports it cannot initialize and builds its main-looper handler
 * on first demand. Its ready flag starts true, and its task, callback and listener objects are
 * created with it, each holding this instance.
 */
package com.melsavik.ui;

import android.os.Looper;

public final class MainThreadPresenter extends InitializableComponent2 {

    public MainThreadPresenter(BackendWrapper backendWrapper) {
        super(backendWrapper);
    }

    public TaskHandler mainHandler;
    public boolean ready = true;
    public final ParamsHolder loadTask = new ParamsHolder(this, (byte) 7);

    public final UserEngagementTracker callback = new UserEngagementTracker(this);
    public final AnalyticsHolder listener = new AnalyticsHolder(this);

    @Override
    public boolean canInitialize() {
        return false;
    }

    // Lazily creates the handler bound to the main looper
    public void ensureHandler() {
        // prepare() runs on every call, before the null check.
        prepare();
        if (mainHandler == null) {
            // The handler is created once; later calls reuse it.
            mainHandler = new TaskHandler(Looper.getMainLooper(), (byte) 5);
        }
    }

}
