package com.melsavik.ui;

/**
 * Something that is started and ended at given times (ActionRunnable mode 1 starts it at its
 * key; mode 2 ends the registry's component at its key).
 */
public interface TimedComponent {
    void startAt(long time);

    void endAt(long time);
}
