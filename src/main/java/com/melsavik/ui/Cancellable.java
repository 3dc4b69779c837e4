/*
 * Declares apply, taking a Continuation and an object, and unwrap.
 */
package com.melsavik.ui;

public interface Cancellable {
    Object apply(Continuation continuation, Object obj);

    Object unwrap(Object obj);
}
