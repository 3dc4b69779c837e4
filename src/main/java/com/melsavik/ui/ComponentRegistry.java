/*
 * Extends the raw Future with registration of a Runnable paired with the Executor that runs it.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 可添加完成监听器的 Future
 */
public interface ComponentRegistry extends Future {

    void addListener(Runnable listener, Executor executor);
}
