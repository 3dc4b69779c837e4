/*
 * Shared no-op implementation of sa4: zza does nothing, so the single INSTANCE can be reused
 * wherever one is needed.
 */
package com.melsavik.ui;

public final class EmptyCallback implements sa4 {

    @Override
    public final void zza() {}

    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
