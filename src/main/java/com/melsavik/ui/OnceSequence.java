/*
 * Hands out the wrapped sequence's iterator just once and throws an IllegalStateException message
 * on any later call.
 */
package com.melsavik.ui;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements ValueSequence {
    public final AtomicReference<ValueSequence> ref;

    public OnceSequence(ValueSequence sequence) {
        this.ref = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet clears the reference atomically, so only one caller, even across threads, gets
        // the iterator.
        final ValueSequence sequence = ref.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        ExceptionThrower.throwIllegalStateMessage("This sequence can be consumed only once.");
        return null;
    }
}
