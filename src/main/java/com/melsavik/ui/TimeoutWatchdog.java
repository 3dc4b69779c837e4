/*
 * Thread that starts itself on construction and waits up to timeoutMillis for its one-count latch
 * to be counted down. If that doesn't happen in time, it calls onTimeout() on the owner and then
 * sets timedOut. The owner is held weakly, so a collected owner gets no call and timedOut stays
 * false.
 */
package com.melsavik.ui;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {

    public final WeakReference ownerRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(Watchable owner, long timeoutMillis) {
        this.ownerRef = new WeakReference(owner);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // start() comes last, so run() sees every field assigned above.
        this.start();
    }

    @Override
    public final void run() {

        // An interrupt is treated the same as the timeout expiring
        boolean completed = false;
        try {
            completed = this.latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }

        if (!completed) {
            Watchable owner = (Watchable) this.ownerRef.get();
            if (owner != null) {
                owner.onTimeout();
                this.timedOut = true;
            }
        }
    }

}
