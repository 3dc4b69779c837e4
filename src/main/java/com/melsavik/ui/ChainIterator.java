/*
 * Lazily pulls values from a GeneratorSequence and yields them until a producer returns null. The
 * first value comes from the sequence's initialFunction and each later one from the producer held
 * in sequence.next. hasNext and next share the state field and fetch only when no value is
 * pending, so calling hasNext repeatedly never skips a value.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class ChainIterator implements Iterator, Marker17 {
    public Object nextValue;
    // -2: not started, -1: value consumed, 0: done, 1: value ready
    public int state;
    public final GeneratorSequence sequence;

    public ChainIterator(GeneratorSequence sequence) {
        this.sequence = sequence;
        this.state = -2;
    }

    /**
     * Picks the producer by state: -2 uses initialFunction, and a consumed value (-1) uses the
     * holder's function. A null result marks iteration done, anything else makes it ready.
     */
    public final void advance() {
        Object obj;
        int i = this.state;
        GeneratorSequence sequence = this.sequence;
        if (i == -2) {
            obj = ((Producer) sequence.initialFunction).produce();
        } else {
            FunctionHolder holder = (FunctionHolder) sequence.next;
            Object obj2 = this.nextValue;
            // Null check on the previous value; it is always non-null here because only a non-null
            // value ever reaches state 1 and then -1.
            obj2.getClass();
            obj = ((Producer) holder.function).produce();
        }
        this.nextValue = obj;
        this.state = obj == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        // Producers run only for negative states, so a ready (1) or finished (0) state is reported
        // again without another fetch.
        if (this.state < 0) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            advance();
        }
        if (this.state != 0) {
            Object obj = this.nextValue;
            obj.getClass();
            // Marking the value consumed makes the next hasNext or next call fetch a fresh one.
            this.state = -1;
            return obj;
        }
        // Reached once a producer has returned null.
        ThrowingHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
