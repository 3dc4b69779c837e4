/*
 * Holds one static AtomicLong counter, starting at zero, shared process-wide.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {
    public static final AtomicLong nextId = new AtomicLong();
}
