/*
 * Completion handler that passes a failure to its callback at most once. A compare-and-swap on a
 * volatile int through Unsafe decides which call gets through.
 */
package com.melsavik.ui;

// Invokes the failure callback at most once
public final class OnceCompletionHandler extends CompletionHandler {
    public final FailureCallback callback;

    private volatile int _invoked$volatile = 0;

    public OnceCompletionHandler(FailureCallback callback) {
        this.callback = callback;
    }


    @Override
    public boolean isOneShot() {
        return true;
    }

    @Override
    public void onFailure(Throwable failure) {
        // Only the call that changes the flag from 0 to 1 proceeds, so later or concurrent
        // failures are dropped.
        if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            callback.onFailure(failure);
        }
    }

    public static final long invokedOffset;

    static {
        try {
            // The field offset is resolved once at class load. A lookup failure is rethrown
            // unchecked, which fails class initialization.
            invokedOffset = UnsafeHolder.UNSAFE.objectFieldOffset(
                    OnceCompletionHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (final Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
