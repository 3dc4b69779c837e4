/*
 * A callback interface with one method that accepts any object.
 */
package com.melsavik.ui;

public interface ValueReceiver {
    void receive(Object obj);
}
