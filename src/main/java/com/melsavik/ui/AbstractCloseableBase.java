package com.melsavik.ui;

import java.io.Closeable;

/**
 * Combines a coroutine dispatcher with Closeable so subclasses can be used in try-with-resources.
 */
public abstract class AbstractCloseableBase extends CoroutineDispatcher implements Closeable, AutoCloseable {
    static {
        // Touches the base class key so it is initialised first.
        CoroutineDispatcher.KEY.getClass();
    }
}
