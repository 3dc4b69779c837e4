/*
 * A Future that also accepts a listener to run on a given executor.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<T> extends Future<T> {
   void addListener(Runnable listener, Executor executor);
}
