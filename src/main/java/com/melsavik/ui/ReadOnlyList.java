/*
 * Base class for lists that expose their elements but reject change: each index-based mutator here
 * throws UnsupportedOperationException. Reading goes through iterator, which is a
 * HeaderPairIterator, and listIterator, which is a ReadOnlyListIterator. equals, hashCode, indexOf
 * and lastIndexOf are built on these iterators and match elements with CollectionUtils.areEqual.
 */
package com.melsavik.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends AbstractMatchList implements List {
    public ReadOnlyList() {
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Equal to any List of the same size whose elements match pairwise in iteration order; an
     * object that is not a List is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            Collection collection = (Collection) obj;
            if (size() == collection.size()) {
                Iterator otherIterator = collection.iterator();
                Iterator iterator = iterator();
                while (iterator.hasNext()) {
                    if (!CollectionUtils.areEqual(iterator.next(), otherIterator.next())) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the List hash rule: start at 1, then multiply by 31 and add each element's hash,
     * using 0 for null. Example: an empty list gives 1, and [x] gives 31 + x.hashCode().
     */
    @Override
    public final int hashCode() {
        Iterator iterator = iterator();
        int i = 1;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        Iterator iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (CollectionUtils.areEqual(iterator.next(), obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new HeaderPairIterator(this, (byte) 0);
    }

    /**
     * Walks back from the end; right after previous() returns an element, nextIndex() is that
     * element's index. Example: a list of size 3 with its only match at index 1 returns 1.
     */
    @Override
    public int lastIndexOf(Object obj) {
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (CollectionUtils.areEqual(listIterator.previous(), obj)) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    /**
     * The int argument is ignored.
     */
    public ReadOnlyList(int i) {
    }
}
