/*
 * Combiner that merges two CombineState objects: it appends the second one's buffer text to the
 * first one's buffer, clears the second buffer, and returns the first.
 */
package com.melsavik.ui;

import java.util.function.BinaryOperator;

public final class StringBuilderCombiner implements BinaryOperator {
    @Override
    public final Object apply(Object a, Object b) {
        CombineState combineState = (CombineState) a;
        CombineState combineState2 = (CombineState) b;
        String text = BufferStrings.asString(combineState2.buffer);
        combineState2.buffer = null;
        // The first state must still own its buffer; only the second one's buffer is cleared.
        NullChecks.checkNotNull(combineState.buffer);
        combineState.buffer.append((Object) text);
        return combineState;
    }
}
