package com.melsavik.ui;

/**
 * The log-in dialog's follow-ups for a Google log-in (AsyncLoginTask runs one when it ends).
 * AppFlags.initialized marks a sign-in in progress, so that coming back from the sign-in screen
 * does not ask for the lock pattern: kind 22, a failed log-in, clears it; kind 21, a log-in that
 * succeeded, leaves it set until the main screen has taken over.
 */
public final class LoginCallback implements Runnable {

    public final byte kind;

    public LoginCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 22) {
            AppFlags.initialized = false;
        }
    }
}
