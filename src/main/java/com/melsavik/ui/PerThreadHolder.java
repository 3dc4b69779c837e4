/*
 * Gives each thread its own ThreadContext, created lazily as a ThreadWrapper around the calling
 * thread and cached in a ThreadLocal, so later calls on that thread return the same object.
 */
package com.melsavik.ui;

public abstract class PerThreadHolder {
    public static final ThreadLocal<ThreadContext> threadLocal = new ThreadLocal<>();

    public static ThreadContext current() {
        ThreadLocal<ThreadContext> local = threadLocal;
        ThreadContext threadContext = local.get();
        if (threadContext != null) {
            return threadContext;
        }
        ThreadWrapper wrapper = new ThreadWrapper(Thread.currentThread());
        local.set(wrapper);
        return wrapper;
    }
}
