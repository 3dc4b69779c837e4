/*
 * Performs atomic updates of fields on AbstractFuture and ThreadNode through five
 * AtomicReferenceFieldUpdater instances that the caller supplies. Each of the three
 * compare-and-set methods targets one AbstractFuture field: compareAndSetState the listeners,
 * compareAndSetValue the value and compareAndSetResult the waiters. The two ThreadNode setters use
 * lazySet, an ordered write that other threads may see only after a delay.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaterHelper extends AppUtils {
    public final AtomicReferenceFieldUpdater<AbstractFuture, ListenerNode> listenersUpdater;
    public final AtomicReferenceFieldUpdater<ThreadNode, ThreadNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<ThreadNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<AbstractFuture, ThreadNode> waitersUpdater;

    public AtomicFieldUpdaterHelper(AtomicReferenceFieldUpdater<ThreadNode, Thread> threadUpdater, AtomicReferenceFieldUpdater<ThreadNode, ThreadNode> nextUpdater, AtomicReferenceFieldUpdater<AbstractFuture, ThreadNode> waitersUpdater, AtomicReferenceFieldUpdater<AbstractFuture, ListenerNode> listenersUpdater, AtomicReferenceFieldUpdater<AbstractFuture, Object> valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    /**
     * After a failed swap this loops only while the field still equals expect. It returns false
     * once some other value is in the field, and true as soon as a swap succeeds.
     */
    @Override
    public final boolean compareAndSetState(AbstractFuture abstractFuture, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater<AbstractFuture, ListenerNode> updater;
        do {
            updater = this.listenersUpdater;
            if (updater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expect);
        return false;
    }

    /**
     * Same retry rule, applied to the value field.
     */
    @Override
    public final boolean compareAndSetValue(AbstractFuture abstractFuture, Object expect, Object update) {
        AtomicReferenceFieldUpdater<AbstractFuture, Object> updater;
        do {
            updater = this.valueUpdater;
            if (updater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expect);
        return false;
    }

    /**
     * Same retry rule, applied to the waiters field.
     */
    @Override
    public final boolean compareAndSetResult(AbstractFuture abstractFuture, ThreadNode expect, ThreadNode update) {
        AtomicReferenceFieldUpdater<AbstractFuture, ThreadNode> updater;
        do {
            updater = this.waitersUpdater;
            if (updater.compareAndSet(abstractFuture, expect, update)) {
                return true;
            }
        } while (updater.get(abstractFuture) == expect);
        return false;
    }

    /**
     * lazySet keeps this write ordered after earlier writes but does not make it visible to other
     * threads at once.
     */
    @Override
    public final void setNext(ThreadNode threadNode, ThreadNode update) {
        this.nextUpdater.lazySet(threadNode, update);
    }

    @Override
    public final void setOwnerThread(ThreadNode threadNode, Thread update) {
        this.threadUpdater.lazySet(threadNode, update);
    }
}
