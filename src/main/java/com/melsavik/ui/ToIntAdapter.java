package com.melsavik.ui;

import java.util.function.ToIntFunction;

/**
 * Maps a {@link SelectorEvaluator} to its int value.
 */
public final class ToIntAdapter implements ToIntFunction {

    @Override
    public final int applyAsInt(Object value) {
        return ((SelectorEvaluator) value).getIntValue();
    }
}
