package com.melsavik.ui;

import java.util.concurrent.CountDownLatch;

/*
 * Not built. R8 merged datatransport's upload-on-timeout runnable into DispatchRunnable as kind 13
 * (the transport context is uploaded at highest priority, then the latch is counted down); the
 * case was moved here unchanged (a sibling of the frozen DispatchRunnable library copies). Its
 * only creator is TimeoutCallback, the library's own copy that nothing in the app creates; LatchTask
 * exists nowhere in the tree, and the served datatransport runtime runs its own.
 */
final class DispatchRunnableKind13LibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    DispatchRunnableKind13LibraryCopy(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                LatchTask latchTask = (LatchTask) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                try {
                    com.google.android.datatransport.runtime.TransportContext prioritized = ((com.google.android.datatransport.runtime.TransportContext) latchTask.source.config).withPriority(com.google.android.datatransport.Priority.HIGHEST);
                    com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader transportHolder = com.google.android.datatransport.runtime.TransportRuntime.getInstance().getUploader();
                    // Upload failures are swallowed so the latch is always counted down.
                    transportHolder.logAndUpdateState(prioritized, 1);
                } catch (Exception unused) {
                }
                // Always reached, so a waiting thread is never left blocked by a failed upload.
                countDownLatch.countDown();
                return;
            }
        }
    }
}
