/*
 * Implements AppState's node and holder field operations through five AtomicReferenceFieldUpdater
 * instances supplied by the caller, so the helper carries no field knowledge of its own. The two
 * setters use lazySet, an ordered write that does not force immediate visibility to other threads.
 * The three cas methods delegate to AppUtils.casLoop, each passing one stored updater together
 * with the target object and the expected and new values.
 */
package com.melsavik.ui;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends AppState {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater listenerUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Each updater must be built for the field it is named after on the LinkNode or Holder class;
     * the raw types leave that unchecked at compile time.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater listenerUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.stateUpdater = stateUpdater;
        this.listenerUpdater = listenerUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(LinkNode node, LinkNode next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(LinkNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casListener(Holder future, ListenerRef expect, ListenerRef update) {
        return AppUtils.casLoop(this.listenerUpdater, future, expect, update);
    }

    @Override
    public final boolean casValue(Holder future, Object expect, Object update) {
        return AppUtils.casLoop(this.valueUpdater, future, expect, update);
    }

    @Override
    public final boolean casNext(Holder future, LinkNode expect, LinkNode update) {
        return AppUtils.casLoop(this.stateUpdater, future, expect, update);
    }
}
