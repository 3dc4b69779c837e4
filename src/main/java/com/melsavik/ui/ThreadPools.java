/*
 * Shares one executor of exactly two worker threads; its unbounded queue holds extra tasks instead
 * of rejecting them.
 */
package com.melsavik.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final ExecutorService executor;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new WorkerThreadFactory());
        // Core threads may also exit after 60 idle seconds, and the unconfigurable wrapper stops
        // callers from resizing the pool.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        ExecutorService executorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
        executor = executorService;
    }
}
