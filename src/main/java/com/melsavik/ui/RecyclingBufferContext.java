package com.melsavik.ui;

/**
 * Holds the buffers used while processing one input or output, together with the pool
 * they are returned to.
 */
public final class RecyclingBufferContext
{
    /**
     * The pool, owner and shared flag are fixed for the life of the context.
     */
    public final ByteBufferPool _pool;
    public final Object _owner;
    public final boolean _shared;

    // // // Buffers we have allocated
    public byte[] byteBuffer;
    public byte[] byteBufferSpare;
    public char[] charBuffer;
    public char[] charBufferSpare;

    public char[]
        charBufferExtra;
    // // // Input accessor state

    public InputSource pendingInput;

    // // // Life-cycle

    public RecyclingBufferContext(ByteBufferPool p, Object bogus, boolean shared) {
        _pool = p;
        _owner = bogus;
        _shared = shared;
    }

    /**
     * Method called to release given buffer: returns it to the
     * {@link ByteBufferPool} of this context.
     *
     * @param buffer Buffer being released
     */
    public final void releaseBuffer(byte[] buffer) {
        if (buffer != null) {
            // Accept the buffer handed out, or a larger replacement.
            if ((buffer != byteBuffer) && buffer.length <= byteBuffer.length) {
                ExceptionThrower.throwIllegalArgument
                        ("Trying to release buffer not owned by the context");
                return;
            }
            byteBuffer = null;
            // The released buffer goes back to slot 0 of the pool, and the context no longer holds
            // one.
            _pool.buffers[0] = buffer;
        }
    }

    /**
     * A non-null r means the buffer was already allocated, so a second allocation fails.
     */
    public static void checkNotAllocated(Object r) {
        if (r == null) {
            return;
        }
        ExceptionThrower.throwIllegalStateMessage("Trying to call same allocXxx() method second time");
    }
}
