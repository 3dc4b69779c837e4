/*
 * Iterable whose every iterator() call returns a fresh SequenceIterator built on the same
 * SequenceSource.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final SequenceSource source;

    public SequenceIterable(SequenceSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this.source);
    }
}
