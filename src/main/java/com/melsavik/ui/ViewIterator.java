/*
 * A read-only iterator with two modes. Kind 0 wraps the source iterable of a mapped sequence and
 * returns each element passed through its transform. Kind 1 walks a view hierarchy depth first,
 * keeping parent iterators on an ArrayList used as a stack, so each view is returned before the
 * views reached through it.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewIterator implements Iterator, Marker17 {
    public final byte kind;
    public final Object source;
    public Iterator iterator;

    public ViewIterator(MappedSequence sequence) {
        this.kind = (byte) 0;
        this.source = sequence;
        // The inner SwitchableIterable's source must be an Iterable; its iterator is taken once,
        // here.
        this.iterator = ((Iterable) ((SwitchableIterable) sequence.sequence).source).iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return ((Transformer) ((MappedSequence) this.source).transform).apply(this.iterator.next());
            default:
                Object next = this.iterator.next();
                ArrayList arrayList = (ArrayList) this.source;
                View view = (View) next;
                ViewGroup viewGroup = null;
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                }
                HeaderPairIterator viewGroupHeaderIterator = viewGroup != null ? new HeaderPairIterator(viewGroup,(byte)4) : null;
                // Example: over views A and B, where A is a group whose iterator yields A1, the
                // calls return A, A1, then B. After A the outer iterator is pushed; after A1 the
                // exhausted inner one is dropped and the outer one restored.
                if (viewGroupHeaderIterator == null || !viewGroupHeaderIterator.hasNext()) {
                    // climb back to the parent iterators once the current level is exhausted
                    while (!this.iterator.hasNext() && !arrayList.isEmpty()) {
                        // The top of the stack becomes the current iterator and is then removed,
                        // repeating while the restored iterator is itself exhausted.
                        this.iterator = (Iterator) arrayList.get(arrayList.size() - 1);
                        if (arrayList.isEmpty())
                            throw new NoSuchElementException("List is empty.");
                        arrayList.remove(arrayList.size() - 1);
                    }
                } else {
                    // descend into the children of this view group
                    arrayList.add(this.iterator);
                    this.iterator = viewGroupHeaderIterator;
                }
                return next;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Starts kind 1 at the given iterator with an empty stack.
     */
    public ViewIterator(HeaderPairIterator headerPairIterator) {
        this.kind = (byte) 1;
        this.source = new ArrayList();
        this.iterator = headerPairIterator;
    }
}
