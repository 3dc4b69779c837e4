/*
 * Callback contract with two notifications: one when a connection is established, and one when it
 * is suspended, with an int cause code.
 */
package com.melsavik.ui;

public interface ConnectionCallbacks {
    void onConnected2();
    void onConnectionSuspended(int cause);
}
