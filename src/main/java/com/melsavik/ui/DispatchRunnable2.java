/*
 * Wraps fontResult.dispatch(code) in a Runnable for later execution.
 */
package com.melsavik.ui;

public final class DispatchRunnable2 implements Runnable {
    @Override
    public final void run() {
        fontResult.dispatch(code);
    }

    public DispatchRunnable2(FontResultCallback fontResult, int code) {
        this.fontResult = fontResult;
        // The int is narrowed to a byte: 200 is stored as -56.
        this.code = (byte) code;
    }

    public final byte code;
    public final FontResultCallback fontResult;
}
