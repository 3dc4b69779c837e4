package com.melsavik.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The two answers of BackgroundLoader 16 (MainActivity's synchronisation after a reload): kind 0
 * success, kind 1 error. The answer arrives off the main thread (the loader runs at the lowest
 * priority), so each one posts its step on the main thread: DeferredActionRunnable 5 (licence and
 * password checks, auto sync, drawer) or 6 (the session is no longer valid: log out). Those steps
 * reach the loader through this listener.
 */
public final class SyncListener implements Runnable {
    public final BackgroundLoader loader;
    public final byte kind;

    public SyncListener(BackgroundLoader loader, byte kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(this, this.kind == 0 ? (byte) 5 : (byte) 6));
    }
}
