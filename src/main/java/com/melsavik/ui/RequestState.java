/*
 * Holds the state of one pending request: its code, extras and the client it belongs to.
 * Subclasses decide when the request is ready and how a ConnectionResult is delivered. host and
 * hostCopy point to the same client.
 */
package com.melsavik.ui;

import android.os.Bundle;

public abstract class RequestState {
    public final int requestCode;
    public final Bundle extras;
    public final ApiClientImpl host;
    public final ApiClientImpl hostCopy;
    /**
     * New requests start enabled and not done.
     */
    public Boolean enabled = Boolean.TRUE;
    public boolean done = false;
    public abstract boolean isReady();

    public abstract void dispatch(ConnectionResult connectionResult);

    public RequestState(ApiClientImpl apiClientImpl, int requestCode, Bundle extras) {
        this.host = apiClientImpl;
        this.hostCopy = apiClientImpl;
        this.requestCode = requestCode;
        this.extras = extras;
    }
}
