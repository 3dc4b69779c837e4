/*
 * Predicate over a primitive int value.
 */
package com.melsavik.ui;

public interface IntFilter {
    boolean test(int i);
}
