/*
 * Makes threads through the platform's default factory. The task is wrapped in a DispatchRunnable
 * that is given this config, and each thread is named from the prefix and a running number.
 */
package com.melsavik.ui;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** A {@link ThreadFactory} that names its threads with a prefix and a running number. */
public final class ThreadConfig implements ThreadFactory {
  public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
  public final String namePrefix;
  public final byte priority;
  public final StrictMode.ThreadPolicy threadPolicy;
  /**
   * Counts from 0. getAndIncrement is atomic, so concurrent newThread calls get distinct numbers.
   */
  public final AtomicLong threadCounter = new AtomicLong();

  public ThreadConfig(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
    this.namePrefix = name;
    // Narrowed to a byte, so values outside -128..127 wrap around.
    this.priority = (byte) priority;
    this.threadPolicy = threadPolicy;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    final Thread result =
        DEFAULT_FACTORY.newThread(new DispatchRunnable(this, runnable, (byte)8));
    // With prefix "Sync", the threads are named "Sync Thread #0", "Sync Thread #1", and so on.
    result.setName(
        new StringBuilder(namePrefix)
            .append(" Thread #")
            .append(threadCounter.getAndIncrement())
            .toString());
    return result;
  }
}
