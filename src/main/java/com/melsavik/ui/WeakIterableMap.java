/*
 * Keeps entries in a doubly linked list of LinkedMapEntry nodes from head to tail, with size
 * holding the count, and finds keys by a linear scan. Each iterator handed out is recorded in a
 * WeakHashMap, so remove can notify live iterators, while ones no longer referenced drop out by
 * themselves.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakIterableMap implements Iterable {
    /**
     * Only the keys matter; every call to iterator, including those made by equals, hashCode and
     * toString, adds one.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public LinkedMapEntry head;
    public LinkedMapEntry tail;
    public int size = 0;

    /**
     * Compares with the node's key.equals(k) from head onward, so a lookup costs time linear in
     * size and returns null when no key matches.
     */
    public LinkedMapEntry findNode(Object k) {
        LinkedMapEntry n = this.head;
        while (n != null && !n.key.equals(k)) {
            n = n.next;
        }
        return n;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeakIterableMap)) {
            return false;
        }
        WeakIterableMap weakIterableMap = (WeakIterableMap) obj;
        // Maps of different size differ at once; otherwise entries are compared pairwise in list
        // order, so the same entries in another order are not equal.
        if (this.size != weakIterableMap.size) {
            return false;
        }
        Iterator thisIterator = iterator();
        Iterator thatIterator = weakIterableMap.iterator();
        while (true) {
            LinkedNodeIterator linkedNodeIterator = (LinkedNodeIterator) thisIterator;
            if (!linkedNodeIterator.hasNext()) {
                break;
            }
            LinkedNodeIterator linkedNodeIterator2 = (LinkedNodeIterator) thatIterator;
            if (linkedNodeIterator2.hasNext()) {
                Map.Entry thisNext = (Map.Entry) linkedNodeIterator.next();
                Object thatNext = linkedNodeIterator2.next();
                if ((thisNext == null && thatNext != null) || (thisNext != null && !thisNext.equals(thatNext))) {
                    return false;
                }
            } else {
                break;
            }
        }
        if (((LinkedNodeIterator) thisIterator).hasNext() || ((LinkedNodeIterator) thatIterator).hasNext()) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Iterable
    public Iterator iterator() {
        LinkedNodeIterator linkedNodeIterator = new LinkedNodeIterator(this.head, this.tail, (byte) 0);
        this.iterators.put(linkedNodeIterator, Boolean.FALSE);
        return linkedNodeIterator;
    }

    public Object remove(Object key) {
        LinkedMapEntry findNode = findNode(key);
        if (findNode != null) {
            this.size--;
            WeakHashMap weakHashMap = this.iterators;
            // Each live iterator gets the node through dispatch before its prev and next links
            // change; the keys must be AbstractDispatcher instances for this cast.
            if (!weakHashMap.isEmpty()) {
                Iterator it = weakHashMap.keySet().iterator();
                while (it.hasNext()) {
                    ((AbstractDispatcher) it.next()).dispatch(findNode);
                }
            }
            LinkedMapEntry linkedMapEntry = findNode.prev;
            LinkedMapEntry linkedMapEntry2 = findNode.next;
            // In A, B, C, removing B sets A.next to C and C.prev to A; removing A, which has no
            // prev, moves head to B, and removing C moves tail to B.
            if (linkedMapEntry != null) {
                linkedMapEntry.next = linkedMapEntry2;
            } else {
                this.head = linkedMapEntry2;
            }
            LinkedMapEntry linkedMapEntry3 = findNode.next;
            if (linkedMapEntry3 != null) {
                linkedMapEntry3.prev = linkedMapEntry;
            } else {
                this.tail = linkedMapEntry;
            }
            findNode.next = null;
            findNode.prev = null;
            return findNode.value;
        }
        return null;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            LinkedNodeIterator linkedNodeIterator = (LinkedNodeIterator) it;
            if (!linkedNodeIterator.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) linkedNodeIterator.next()).toString());
            if (linkedNodeIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }

    /**
     * Sums entry hash codes, so the result ignores order and stays consistent with equals; an
     * empty map hashes to 0.
     */
    public final int hashCode() {
        Iterator it = iterator();
        int iHashCode = 0;
        while (true) {
            LinkedNodeIterator linkedNodeIterator = (LinkedNodeIterator) it;
            if (!linkedNodeIterator.hasNext()) {
                return iHashCode;
            }
            iHashCode += ((Map.Entry) linkedNodeIterator.next()).hashCode();
        }
    }
}
