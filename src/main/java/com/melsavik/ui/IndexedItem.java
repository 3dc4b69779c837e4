/*
 * Extends BaseCallbacks with a getter for an integer index.
 */
package com.melsavik.ui;

public interface IndexedItem extends BaseCallbacks {
    int getIndex();
}
