/*
 * Records the thread that constructs it and, when invoke is called with a cause, interrupts that
 * thread unless cancel got there first. One int state, changed through Unsafe compare-and-swap,
 * decides the race: whichever call moves it out of 0 wins. cancel spins while invoke sits between
 * its swap and its final write. When cancel finds the interrupted state, it clears the calling
 * thread's interrupt status. When cancel wins instead, it disposes the attached resource.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

/**
 * Прерывает поток, в котором был создан, если его не отменили раньше.
 */
public final class InterruptibleFuture extends JobCompletionNode {

    /**
     * Field offset of the state, resolved once in the static initializer and used by every Unsafe
     * read, swap and write.
     */
    public static final long STATE_OFFSET;

    /**
     * Captured at construction, so the object has to be created on the thread that invoke should
     * interrupt.
     */
    public final Thread thread = Thread.currentThread();

    /**
     * Disposed only when cancel wins the swap from state 0; may be null, in which case nothing is
     * disposed.
     */
    public DisposableResource disposable;

    private volatile int _state$volatile;

    // notInterruptible --> invoke() --> interrupting --> interrupted
    // notInterruptible --> cancel() -------------------------------> cancelled

    @Override
    public final boolean getOnCancelling() {
        return true;
    }

    public final void cancel() {
        for (;;) {
            final Unsafe unsafe = UnsafeHolder.UNSAFE;
            final long offset = STATE_OFFSET;
            // Re-read on each pass, so the spin in cancel sees the value invoke writes.
            final int state = unsafe.getIntVolatile(this, offset);
            switch (state) {
                case (0 /*NOT_INTERRUPTIBLE*/) :
                    // A failed swap means invoke changed the state first; the break below leaves
                    // the switch and the loop re-reads it.
                    if (unsafe.compareAndSwapInt(this, offset, state, 1 /*CANCELLED*/)) {
                        final DisposableResource disposable = this.disposable;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        return;
                    }
                    break;
                case (2 /*INTERRUPTING*/) :
                    //please wait. Expect update to INTERRUPTED soon
                    break;
                case (3 /*INTERRUPTED*/) :
                    //clear interrupt status
                    Thread.interrupted();
                    return;
                default:
                    // State 1 also lands here, so cancel must be called at most once; a second
                    // call throws IllegalStateException.
                    throwIllegalState(state);
            }
        }
    }

    @Override
    public final void invoke(final Throwable cause) {
        for (;;) {
            final Unsafe unsafe = UnsafeHolder.UNSAFE;
            final long offset = STATE_OFFSET;
            final int state = unsafe.getIntVolatile(this, offset);
            switch (state) {
                case (0 /*NOT_INTERRUPTIBLE*/) :
                    if (unsafe.compareAndSwapInt(this, offset, state, 2 /*INTERRUPTING*/)) {
                        // The interrupt is sent while the state is still 2, so cancel keeps
                        // spinning until it has been delivered and 3 is written. Only then does
                        // cancel clear the interrupt status.
                        thread.interrupt();
                        unsafe.putIntVolatile(this, offset, 3 /*INTERRUPTED*/);
                        return;
                    }
                    break;
                case (1 /*CANCELLED*/) :
                    // don't call interrupt
                    return;
                case (2 /*INTERRUPTING*/) :
                    // don't call interrupt
                    return;
                case (3 /*INTERRUPTED*/) :
                    // don't call interrupt
                    return;
                default:
                    throwIllegalState(state);
            }
        }
    }

    public static void throwIllegalState(final int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    InterruptibleFuture.class.getDeclaredField("_state$volatile"));
        } catch (final Throwable ex) {
            // A failed field lookup leaves the class unusable, so the static initializer fails
            // rather than continuing with no offset.
            throw rethrow(ex);
        }
    }

    /**
     * The cast to T is erased, so the throwable is rethrown unchanged, even a checked one. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
