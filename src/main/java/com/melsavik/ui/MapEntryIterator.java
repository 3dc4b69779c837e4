/*
 * Iterates the entries of a map that keeps a sorted list (mode 0) or a sorted array with a count
 * (other modes), plus a separate overflow map. index walks the list or array first. Once past its
 * end, next, hasNext and remove switch to an iterator over the overflow map's entry set. That
 * iterator is created on first use. remove needs a preceding next, and it checks that the map is
 * mutable before deleting.
 */
package com.melsavik.ui;

import java.util.AbstractMap;
import java.util.Iterator;

// Mode 0 iterates a SmallSortedMap, any other mode a SortedMapOwner.
public final class MapEntryIterator implements Iterator {
    /**
     * Starts at -1 so the first next lands on 0; once past the end of the list or array it only
     * shows that overflow entries are being read.
     */
    public int index;
    /**
     * Set by next and cleared by remove, so remove works at most once per next.
     */
    public boolean canRemove;
    /**
     * Created lazily by whichever helper matches the mode, then reused for the rest of the
     * iteration.
     */
    public Iterator overflowIterator;
    public final byte mode;
    public final AbstractMap map;

    public MapEntryIterator(AbstractMap map, byte mode) {
        this.mode = mode;
        this.map = map;
        this.index = -1;
    }

    public Iterator arrayOverflowIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = ((SmallSortedMap) this.map).overflowEntries.entrySet().iterator();
        }

        return this.overflowIterator;
    }

    public Iterator hashOverflowIterator() {

        if (this.overflowIterator == null) {
            this.overflowIterator = ((SortedMapOwner) this.map).overflowEntries.entrySet().iterator();
        }

        return this.overflowIterator;

    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Example: index 2 with 3 list entries means the list is exhausted, so the answer
                // comes from the overflow map. The isEmpty check avoids creating an iterator when
                // that map is empty.
                if (this.index + 1 >= ((SmallSortedMap) map).entries.size()) {
                    return !((SmallSortedMap) map).overflowEntries.isEmpty() && this.arrayOverflowIterator().hasNext();
                } else {
                    return true;
                }
            default:
                if (this.index + 1 >= ((SortedMapOwner) map).entryCount) {
                    return !((SortedMapOwner) map).overflowEntries.isEmpty() && this.hashOverflowIterator().hasNext();
                } else {
                    return true;
                }
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                this.canRemove = true;
                if (++this.index < ((SmallSortedMap) map).entries.size()) {
                    return ((SmallSortedMap) map).entries.get(this.index);
                } else {
                    return this.arrayOverflowIterator().next();
                }
            default:
                this.canRemove = true;
                this.index = this.index + 1;

                if (this.index < ((SortedMapOwner) map).entryCount) {
                    return (SortedMapEntry) ((SortedMapOwner) map).entries[this.index];
                } else {
                    return this.hashOverflowIterator().next();
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                if (this.canRemove) {
                    this.canRemove = false;
                    ((SmallSortedMap) this.map).checkMutable();
                    // An index at or past the list size means the last entry came from the
                    // overflow map, so removal goes through its iterator.
                    if (this.index < ((SmallSortedMap) this.map).entries.size()) {
                        ((SmallSortedMap) this.map).removeArrayEntry(this.index--);
                    } else {
                        this.arrayOverflowIterator().remove();
                    }
                } else {
                    ExceptionThrower.throwIllegalStateMessage("remove() was called before next()");
                }
                break;
            default:
                if (this.canRemove) {
                    this.canRemove = false;
                    ((SortedMapOwner) this.map).checkMutable();
                    // Same rule for the array: index is stepped back so the shifted entry is not
                    // skipped.
                    if (this.index < ((SortedMapOwner) this.map).entryCount) {
                        ((SortedMapOwner) this.map).removeEntryAt(this.index--);
                    } else {
                        this.hashOverflowIterator().remove();
                    }
                } else {
                    ExceptionThrower.throwIllegalStateMessage("remove() was called before next()");
                }

        }
    }
}
