/*
 * Wraps an iterator for read-only traversal. hasNext and next pass straight to the delegate, while
 * remove always throws.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class DelegatingIterator implements Iterator, MarkerInterface3 {
    public final Iterator delegate;

    public DelegatingIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove() is not supported");
    }
}
