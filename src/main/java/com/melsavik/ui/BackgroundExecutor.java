/*
 * Holds a shared lock object, a fixed pool of four worker threads created through
 * NamedThreadFactory, and a volatile Handler that starts null.
 */
package com.melsavik.ui;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor extends TaskExecutor {

    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());
    public volatile Handler handler;
}
