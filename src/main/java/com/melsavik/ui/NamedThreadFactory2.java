/*
 * Thread factory that gives every thread the same fixed name and daemon flag. Threads are not
 * numbered, so their names cannot tell them apart.
 */
package com.melsavik.ui;

import java.util.concurrent.ThreadFactory;

/**
 * Generates threads with the given name.
 */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
