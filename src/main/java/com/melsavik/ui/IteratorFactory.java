/*
 * Declares a factory that builds an iterator from a task result and an error message.
 */
package com.melsavik.ui;

import java.util.Iterator;

public interface IteratorFactory {
	Iterator createIterator(TaskResult taskResult, String errorMessage);
}
