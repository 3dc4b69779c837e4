package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static shared state: a lock object, a cached instance and a counter.
 */
public abstract class SharedState2 {

    public static final Object lock = new Object();

    /**
     * Volatile, so other threads see the latest assignment without synchronizing on lock.
     */
    public static volatile FlagsContextKey cachedInstance;

    public static final AtomicInteger counter;

    static {
        new AtomicReference<>();
        counter = new AtomicInteger();
    }

}
