/*
 * Base class for a pending result tied to one Api and a GoogleApiClient. Subclasses implement
 * execute against a client, and setFailedResult completes the result with a failure status.
 */
package com.melsavik.ui;

import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiPendingResult extends BasePendingResult {
    public final AnyClientKey client;
    public final Api api;

    public ApiPendingResult(Api api, GoogleApiClient googleclient) {
        // The client is null-checked before it reaches the superclass constructor, so a null
        // client fails with the given message.
        super((GoogleApiClient) Preconditions.checkNotNull(googleclient, "GoogleApiClient must not be null"));
        Preconditions.checkNotNull(api, "Api must not be null");
        client = api.b;
        this.api = api;
    }

    public abstract void execute(AnyClient anyClient) throws RemoteException;

    public final void setFailedResult(Status status) {
        Preconditions.c("Failed result must not be success", !status.isSuccess());
        // createFailedResult, inherited from BasePendingResult, turns the status into the
        // subclass's failure Result, and setResult then delivers it.
        Result failedResult = createFailedResult(status);
        setResult(failedResult);
    }
}
