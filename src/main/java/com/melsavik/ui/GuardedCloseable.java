/*
 * Wraps a stream so that closing takes effect once. The first close marks the shared state closed
 * under the cache lock, closes the wrapped stream, and then commits the state's editor.
 */
package com.melsavik.ui;

public final class GuardedCloseable extends DelegatingStream {
    public final ResponseCache lock;
    public final ImageProcessor state;

    public GuardedCloseable(ResponseCache cache, ImageProcessor closeGuardInner, DataStream stream) {
        super(stream);
        this.lock = cache;
        this.state = closeGuardInner;
    }

    @Override
    public final void close() {
        try {
            // Because the check and set happen under the shared lock, only one caller goes on;
            // later calls return without closing or committing again.
            synchronized (this.lock) {
                if (this.state.closed) {
                    return;
                }
                this.state.closed = true;
            }
            super.close();
            ((CacheEditor) this.state.editor).commit();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from super.close() without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // unwrapped.
        throw (T) thrown;
    }
}
