/*
 * Declares transform, which takes a ValueCollector and a continuation and returns Object.
 */
package com.melsavik.ui;

public interface Transformer3 {
    Object transform(ValueCollector collector, SuspendContinuation continuation);
}
