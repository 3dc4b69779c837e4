/*
 * Read-only list iterator over an ImmutableList2 that moves a cursor between 0 and the size
 * captured at construction. next reads at the cursor then advances; previous steps back then
 * reads, so alternating calls return the same element. add and set always throw
 * UnsupportedOperationException.
 */
package com.melsavik.ui;

import java.util.ListIterator;

public final class
        IndexedListIterator extends IteratorBase
implements ListIterator {
    public  final int size ;
    public int cursor;
    public final ImmutableList2 list;
    public Object elementAt(int index) {
        return this.list.get(index);
    }

    public final void add(Object object ) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.cursor < this.size ;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0 ;
    }

    public final Object next() {
        if (this.hasNext() == false) {
            ThrowingHelper.throwNoSuchElement();
            return null;
        }

        // Post-increment: with cursor 0, element 0 is returned and cursor becomes 1.
        return this.elementAt(this.cursor++);
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (this.hasPrevious() == false) {
            ThrowingHelper.throwNoSuchElement();
            return null;
        }

        return this.elementAt(--this.cursor);
    }

    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.cursor - 1 ;
    }

    public final void set(Object object ) {
        throw new UnsupportedOperationException();
    }

    public IndexedListIterator(ImmutableList2 list , int startOffset ){
        super ((byte)2);
        this. size =  list . size  ();
        Preconditions. checkPositionIndex ( startOffset  ,  this. size  );
        this. cursor = startOffset  ;
        this. list = list ;
    }
}
