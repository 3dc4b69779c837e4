package com.melsavik.ui;

import java.util.Iterator;

/**
 * Iterates the byte sequence through SequenceIterator.
 */
public abstract class IterableCollection extends ByteSequence {
    private static final long serialVersionUID = 1;

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
