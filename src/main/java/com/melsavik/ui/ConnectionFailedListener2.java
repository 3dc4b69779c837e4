/*
 * Callback that receives the ConnectionResult of a failed connection.
 */
package com.melsavik.ui;

public interface ConnectionFailedListener2 {
    void onConnectionFailed(ConnectionResult result);
}
