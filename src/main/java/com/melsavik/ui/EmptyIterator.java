/*
 * Iterators that never yield an element, with two shared instances. Both report no next element
 * and reject next and remove with the usual iterator exceptions. kind only selects the exception
 * message: kind 0 gives a text, any other kind gives none.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator {
    public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator((byte) 0);
    public static final EmptyIterator EMPTY_ITERATOR_ALT = new EmptyIterator((byte) 1);
    public final byte kind;

    public EmptyIterator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        // Every kind reports false; the switch affects nothing here.
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                throw new NoSuchElementException("Iterator contains no elements");
            default:
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        // remove always fails, since no element was ever returned.
        switch (kind) {
            case 0:
                throw new IllegalStateException("Iterator contains no elements");
            default:
                throw new IllegalStateException();
        }
    }
}
