/*
 * Declares start, taking a value and callback, and complete, taking a token.
 */
package com.melsavik.ui;

public interface ValueProducer extends Continuation {
    PurchaseUpdateParams start(Object value, ResumeCallback callback);

    void complete(Object token);
}
