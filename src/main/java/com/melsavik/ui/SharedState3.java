/*
 * Holds one codec constant plus an atomic flag and counter, which start at false and 0, for
 * lock-free updates across threads.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SharedState3 {
  public static final SharedStateCodec DEFAULT_CODEC = new SharedStateCodec((byte) 2);
  public final AtomicBoolean initialized = new AtomicBoolean();
  public final AtomicInteger counter = new AtomicInteger();
}
