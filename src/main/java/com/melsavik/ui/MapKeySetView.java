/*
 * Set view over a PositionHolder's keys. Lookups and removals go straight to the holder, so a
 * change made through the view changes the holder, and a change to the holder shows in the view.
 * Adding through the view is rejected. Equality follows the Set contract of same size plus
 * containment, and the hash sums element hash codes.
 */
package com.melsavik.ui;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final PositionHolder map;

    public MapKeySetView(PositionHolder positionHolder) {
        this.map = positionHolder;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Empties the backing holder itself, not a copy.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        PositionHolder positionHolder = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // The cheap size comparison runs first, so the containment scan is skipped when
                // the sizes differ; a set whose lookups throw NullPointerException or
                // ClassCastException counts as unequal.
                if (positionHolder.size == set.size() && positionHolder.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        PendingCallbacks pendingCallbacks = this.map;
        int i = 0;
        // Addition is order-independent, so walking backwards gives the same sum; a null element
        // adds 0, and an int overflow simply wraps.
        for (int i2 = pendingCallbacks.size - 1; i2 >= 0; i2--) {
            Object objElementAt = pendingCallbacks.elementAt(i2);
            i += objElementAt == null ? 0 : objElementAt.hashCode();
        }
        return i;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this.map, (byte) 0);
    }

    @Override
    public final boolean remove(Object obj) {
        PendingCallbacks pendingCallbacks = this.map;
        int iIndexOfKey = pendingCallbacks.indexOfKey(obj);
        // A negative index means the key is absent, so nothing changes and false is returned.
        if (iIndexOfKey < 0) {
            return false;
        }
        pendingCallbacks.removeAt(iIndexOfKey);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        PendingCallbacks pendingCallbacks = this.map;
        int i = pendingCallbacks.size;
        // Walks from the last index down, so removing at i2 does not shift the indices still to
        // visit.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(pendingCallbacks.elementAt(i2))) {
                pendingCallbacks.removeAt(i2);
            }
        }
        // True only when the size changed, that is, when at least one element was removed.
        return i != pendingCallbacks.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        PendingCallbacks pendingCallbacks = this.map;
        int i = pendingCallbacks.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = pendingCallbacks.elementAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        PendingCallbacks pendingCallbacks = this.map;
        int i = pendingCallbacks.size;
        // A new array of the same component type is made only when the given one is too short,
        // e.g. a String[2] for 3 entries becomes a new String[3].
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = pendingCallbacks.elementAt(i2);
        }
        // Following the Collection.toArray contract, a larger array gets null right after the last
        // element, e.g. a 5-slot array holding 3 entries has index 3 set to null.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
