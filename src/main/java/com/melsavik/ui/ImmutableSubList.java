/*
 * Presents a range of a parent immutable list as a list of its own, without copying. The range
 * starts offset places into the parent and holds length elements. Reads are bounds-checked against
 * length and then shifted by offset. Start and end indexes are computed from the parent's start
 * index, so they stay valid for the shared backing array.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends ImmutableList2 {
    public final ImmutableList2 delegate;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList2 parent, int offset, int length) {
        this.delegate = parent;
        this.offset = offset;
        this.length = length;
    }

    /**
     * With offset 3 and length 5, get(2) passes the check and returns delegate.get(5), while
     * get(5) fails the check.
     */
    @Override
    public final Object get(int index) {
        AtomicHelper.checkElementIndex(index, this.length);
        return delegate.get(index + offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    /**
     * Returns the parent's array itself, so callers must read it between getStartIndex and
     * getEndIndex rather than from zero.
     */
    @Override
    public final Object[] internalArray() {
        return delegate.internalArray();
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * With a parent starting at 10, offset 3 and length 5, the start index is 13 and the end index
     * is 18.
     */
    @Override
    public final int getEndIndex() {
        return delegate.getStartIndex() + offset + length;
    }

    @Override
    public final int getStartIndex() {
        return delegate.getStartIndex() + offset;
    }

    @Override
    public final int size() {
        return length;
    }

    /**
     * Slices the parent directly instead of wrapping this view, so nested sublists do not pile up
     * layers. For example, subList(1, 4) with offset 3 becomes delegate.subList(4, 7).
     */
    @Override
    public final ImmutableList2 subList(int start, int end) {
        AtomicHelper.checkPositionIndexes(start, end, this.length);
        int sliceOffset = this.offset;
        return delegate.subList(start + sliceOffset, end + sliceOffset);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
