/*
 * Receives the outcome of a connection attempt as one ConnectionResult.
 */
package com.melsavik.ui;

public interface ConnectionCallback {

    void onConnectionResult(ConnectionResult result);
}
