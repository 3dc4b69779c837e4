package com.melsavik.ui;

/**
 * Task that returns a result.
 *
 * @param <V> returned result type
 */
public interface ResultTask2<V> {
    /**
     * Runs this task and returns the result.
     */
    V execute();
}
