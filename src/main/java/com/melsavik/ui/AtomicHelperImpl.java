/*
 * Gives the AtomicHelper operations using plain field writes and synchronized blocks. Each
 * compare-and-set locks the base object, compares the current field to the expected value by
 * reference (==), writes the new value only on a match, and reports whether it wrote. The
 * get-and-set methods return the previous listener or waiter chain and leave the EMPTY sentinel in
 * its place, so a second call returns the sentinel.
 */
package com.melsavik.ui;

/**
 * {@link AtomicHelper} based on {@code synchronized} locks.
 */
public final class AtomicHelperImpl extends AtomicHelper {

    @Override
    public final void setNext(Waiter node, Waiter waiter) {
        // Unlike the compare-and-set methods below, this write takes no lock.
        node.next = waiter;
    }

    @Override
    public final void setThread(Waiter node, Thread newValue) {
        node.thread = newValue;
    }

    @Override
    public final boolean casListeners(ListenerHolder base, Listener expect, Listener punk) {
        synchronized (base) {
            if (base.listeners == expect) {
                base.listeners = punk;
                return true;
            }

            return false;
        }
    }

    @Override
    public final boolean casValue(Node base, Object expect, Object punk) {
        synchronized (base) {
            if (base.value == expect) {
                base.value = punk;
                return true;
            }

            return false;
        }
    }

    @Override
    public final boolean casWaiters(Node base, Waiter expect, Waiter punk) {
        synchronized (base) {
            if (base.waiters == expect) {
                base.waiters = punk;
                return true;
            }

            return false;
        }
    }

    @Override
    public final Listener getAndSetListeners(ListenerHolder base) {
        Listener noop = Listener.EMPTY;
        synchronized (base) {
            final Listener ret;
            // The write is skipped when the field already holds the sentinel; the sentinel is
            // returned in that case.
            if ((ret = base.listeners) != noop) {
                base.listeners = noop;
            }

            return ret;
        }
    }

    @Override
    public final Waiter getAndSetWaiters(ListenerHolder base) {
        Waiter noop = Waiter.EMPTY_WAITER;
        synchronized (base) {
            final Waiter ret;
            if ((ret = base.waiters) != noop) {
                base.waiters = noop;
            }

            return ret;
        }
    }

    /**
     * The byte goes straight to the AtomicHelper constructor.
     */
    public AtomicHelperImpl(byte b) {
        super(b);
    }
}
