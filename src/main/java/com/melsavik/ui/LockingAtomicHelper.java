/*
 * Implements the RequestContext atomic operations by holding the holder object's monitor. Each
 * compare-and-set and each clear runs inside synchronized on its holder, so these operations on
 * the same holder do not interleave. The two setters write node fields directly without locking.
 * All comparisons use reference identity, so an equal but distinct object makes a compare-and-set
 * return false.
 */
package com.melsavik.ui;

public final class LockingAtomicHelper extends RequestContext {
    @Override
    public final ListenerNode clearListeners(ListenerHolder listenerHolder) {
        ListenerNode listenerNode;
        // The EMPTY sentinel is swapped in and the previous list returned; if the list is already
        // EMPTY, nothing is written and EMPTY comes back.
        ListenerNode listenerNode2 = ListenerNode.EMPTY;
        synchronized (listenerHolder) {
            listenerNode = listenerHolder.listeners;
            if (listenerNode != listenerNode2) {
                listenerHolder.listeners = listenerNode2;
            }
        }
        return listenerNode;
    }

    @Override
    public final WaiterNode clearWaiters(ListenerHolder listenerHolder) {
        WaiterNode waiterNode;
        // Same exchange as for listeners, applied to the waiter list.
        WaiterNode waiterNode2 = WaiterNode.EMPTY;
        synchronized (listenerHolder) {
            waiterNode = listenerHolder.waiters;
            if (waiterNode != waiterNode2) {
                listenerHolder.waiters = waiterNode2;
            }
        }
        return waiterNode;
    }

    @Override
    public final void setNextWaiter(WaiterNode self, WaiterNode waiter) {
        self.next = waiter;
    }

    @Override
    public final void setWaiterThread(WaiterNode self, Thread newValue) {
        self.thread = newValue;
    }

    @Override
    public final boolean compareAndSetListeners(ListenerHolder listenerHolder, ListenerNode expect, ListenerNode listenerNode) {
        synchronized (listenerHolder) {
            if (listenerHolder.listeners != expect) {
                return false;
            }
            listenerHolder.listeners = listenerNode;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(ValueHolder valueHolder, Object expect, Object update) {
        synchronized (valueHolder) {
            if (valueHolder.value != expect) {
                return false;
            }
            valueHolder.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(ValueHolder nodeLoc, WaiterNode expected, WaiterNode update) {
        synchronized (nodeLoc) {
            if (nodeLoc.waiters != expected) {
                return false;
            }
            nodeLoc.waiters = update;
            return true;
        }
    }
}
