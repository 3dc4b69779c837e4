/*
 * Declares one method taking a value and a CoroutineContinuation, returning Object.
 */
package com.melsavik.ui;

public interface ResultCallback6 {

	Object apply(Object value, CoroutineContinuation continuation);
}
