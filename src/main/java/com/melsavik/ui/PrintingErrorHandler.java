/*
 * Error callback that prints the stack trace of each exception it receives.
 */
package com.melsavik.ui;

public final class PrintingErrorHandler extends CloseQuietly {
    public final byte type;

    public PrintingErrorHandler(byte type) {
        this.type = type;
    }

    @Override
    public final void onError(Exception e) {
        // The stored type picks a branch, but every branch prints the stack trace.
        switch (type) {
            case 0:
                e.printStackTrace();
                break;
            default:
                e.printStackTrace();
                break;
        }
    }
}
