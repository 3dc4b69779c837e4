/*
 * Callbacks for the lifecycle of an EventItem: started, paused, resumed, stopped and failed.
 */
package com.melsavik.ui;

public interface SessionListener {
    void onStopped(EventItem item);

    void onStarted(EventItem item);

    void onResumed(EventItem item);

    void onPaused(EventItem item);

    void onFailed(EventItem item);
}
