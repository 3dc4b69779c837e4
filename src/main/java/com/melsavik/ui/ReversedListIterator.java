/*
 * Walks a list in reverse by swapping directions on a delegate ListIterator: next calls previous,
 * hasNext calls hasPrevious, and the other way round. Indices are converted through the owner's
 * reverseIndex. lastMoved records whether next or previous has run since the last add or remove,
 * and it gates remove and set.
 */
package com.melsavik.ui;

import java.util.ListIterator;

public final class ReversedListIterator implements ListIterator {
    public final ReversedList owner;
    public final ListIterator delegate;
    public boolean lastMoved;

    public ReversedListIterator(ReversedList reversedList, ListIterator listIterator) {
        this.delegate = listIterator;
        this.owner = reversedList;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        ListIterator listIterator = this.delegate;
        listIterator.add(obj);
        // The delegate's add leaves the new element just before its cursor, where a reversed next
        // would return it; stepping back puts the cursor in front of it, so a reversed next skips
        // it and a reversed previous returns it, as ListIterator.add requires.
        listIterator.previous();
        this.lastMoved = false;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        ListIterator listIterator = this.delegate;
        // An exhausted iterator fails through throwNoSuchElement instead of reaching the
        // delegate's previous.
        if (!listIterator.hasPrevious()) {
            ThrowingHelper.throwNoSuchElement();
            return null;
        }
        this.lastMoved = true;
        return listIterator.previous();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.owner.reverseIndex(this.delegate.nextIndex());
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        ListIterator listIterator = this.delegate;
        if (!listIterator.hasNext()) {
            ThrowingHelper.throwNoSuchElement();
            return null;
        }
        this.lastMoved = true;
        return listIterator.next();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Derived from the reversed nextIndex, not from the delegate's previousIndex, so both
        // indices use the same mapping.
        return nextIndex() - 1;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        // Needs a next or previous since the last add or remove; clearing the flag afterwards
        // makes a second remove in a row fail.
        LocaleHelper.checkState("no calls to next() since the last call to remove()", this.lastMoved);
        this.delegate.remove();
        this.lastMoved = false;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        // Only allowed after a move, and unlike remove it keeps lastMoved set, so repeated set
        // calls replace the same element.
        if (!this.lastMoved) {
            ExceptionThrower.throwIllegalState();
        } else {
            this.delegate.set(obj);
        }
    }
}
