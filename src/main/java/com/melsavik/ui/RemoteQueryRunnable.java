/*
 * Runnable that fetches one configuration value for the current app into a shared AtomicReference
 * and then notifies a thread waiting on that reference.
 */
package com.melsavik.ui;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteQueryRunnable implements Runnable {

    /**
     * Kind 0 selects resolveValue, 1 selects resolveLimit, and any other value selects
     * resolveSetting.
     */
    public final byte kind;
    public final AtomicReference resultRef;
    public final RemoteComponent source;

    // Reads the setting selected by kind for the current app and wakes the waiting caller.
    @Override
    public final void run() {
        AtomicReference object = this.resultRef;
        // Holding the reference's monitor is required for notify. It also lets a waiter
        // synchronized on the same object see the stored result once woken.
        synchronized (object) {
            try {
                BackendWrapper backend = (BackendWrapper) this.source.backend;
                String appId = backend.getAppInfo().getAppId();
                switch (this.kind) {
                    case 0:
                        object.set(backend.config.resolveValue(appId, ConfigFlags.FIRST_QUERY));
                        break;
                    case 1:
                        object.set(backend.config.resolveLimit(appId, ConfigFlags.SECOND_QUERY));
                        break;
                    default:
                        object.set(backend.config.resolveSetting(appId, ConfigFlags.THIRD_QUERY));
                        break;
                }
            } finally {
                // The finally block wakes the waiter even when the lookup throws, and the
                // reference then keeps whatever it held before.
                this.resultRef.notify();
            }

        }
    }

    public RemoteQueryRunnable(RemoteComponent source, AtomicReference resultRef, byte kind) {
        super();
        this.kind = kind;
        this.resultRef = resultRef;
        Objects.requireNonNull(source);
        this.source = source;
    }
}
