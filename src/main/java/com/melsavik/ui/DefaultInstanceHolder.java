/*
 * Keeps a lazily loaded shared instance, created by DefaultInstanceLoader on first use, and a
 * fixed EMPTY_INSTANCE.
 */
package com.melsavik.ui;

import java.util.Collections;
import java.util.Map;

public final class DefaultInstanceHolder {

    public static volatile DefaultInstanceHolder instance;

    public static final DefaultInstanceHolder EMPTY_INSTANCE;

    static {
        DefaultInstanceHolder emptyInstance = new DefaultInstanceHolder();
        Map emptyMap = Collections.EMPTY_MAP;
        EMPTY_INSTANCE = emptyInstance;
    }

    /**
     * Double-checked locking: the volatile field makes a loaded instance visible to other threads,
     * and the second read under the lock stops two threads from both loading. If load() returns
     * null, a later call tries again.
     */
    public static DefaultInstanceHolder getInstance() {
        DefaultInstanceHolder defaultInstance = instance;
        if (defaultInstance != null) {
            return defaultInstance;
        }
        synchronized (DefaultInstanceHolder.class) {
            defaultInstance = instance;
            if (defaultInstance == null) {
                int defaultValue = MemoryConstants.DEFAULT_VALUE;
                instance = DefaultInstanceLoader.load();
                return instance;
            }
        }
        return defaultInstance;
    }

}
