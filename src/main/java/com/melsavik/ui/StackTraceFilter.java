/*
 * Maps an array of stack trace elements to a transformed array.
 */
package com.melsavik.ui;

public interface StackTraceFilter {

     StackTraceElement[] transform(StackTraceElement[] elements);

}
