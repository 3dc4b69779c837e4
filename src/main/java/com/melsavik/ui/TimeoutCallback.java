/*
 * Turns an error-or-success result into a call on the token repository. It can first run a task on
 * a new thread and wait up to two seconds for it. A non-null exception goes to onError and stops
 * there; otherwise onSuccess receives the stored result after any wait.
 */
package com.melsavik.ui;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutCallback implements ResultCallback4 {

    public final LatchTask task;
    public final TokenRepository delegate;
    public final boolean waitForThread;
    public final TaskResult result;

    public TimeoutCallback(LatchTask latchTask, TokenRepository tokenRepository, boolean waitForThread, TaskResult newResult) {
        this.task = latchTask;
        this.delegate = tokenRepository;
        this.waitForThread = waitForThread;
        this.result = newResult;
    }

    @Override // com.melsavik.ui.ResultCallback4
    public void onResult(Exception exc) {
        if (exc != null) {
            this.delegate.onError(exc);
            return;
        }
        if (this.waitForThread) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new DispatchRunnable(this.task, countDownLatch, (byte) 13)).start();
            // Waits up to two seconds; interrupts are deferred until the wait ends
            boolean interrupted = false;
            try {
                long remainingNanos = 2000000000L;
                long deadline = System.nanoTime() + 2000000000L;
                while (true) {
                    try {
                        // await returns when the count reaches zero or the time runs out, and
                        // either way the loop ends. After an interrupt the remaining time is
                        // recomputed, and a non-positive remainder makes await return at once.
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        remainingNanos = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    // Restores the interrupt flag so that callers further up still see the
                    // interrupt.
                    Thread.currentThread().interrupt();
                }
            }
        }
        this.delegate.onSuccess(this.result);
    }
}
