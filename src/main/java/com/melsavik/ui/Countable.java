/*
 * Contract for anything that reports an element count via size().
 */
package com.melsavik.ui;

public interface Countable {
   int size();
}
