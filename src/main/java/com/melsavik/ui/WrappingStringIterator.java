/*
 * Iterator adapter that wraps each String from the delegate in a TextSource.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class WrappingStringIterator implements Iterator {
    public final Iterator delegate;

    public WrappingStringIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        // The cast fails with ClassCastException for any element that is not a String.
        return new TextSource((String)delegate.next());
    }
}
