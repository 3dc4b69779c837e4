/*
 * Runs one client call on a connection and reports failures into the callback's pending result as
 * a Status. A remote failure during execute becomes code 8, a runtime exception becomes code 10
 * with the exception's class and message, and a status given to onResult is passed on unchanged.
 * notifyListener records the pending result, with the given flag, in the holder's result map and
 * attaches a ResultCallback to it.
 */
package com.melsavik.ui;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends RequestTarget {
    public final ApiPendingResult callback;

    public ApiCallRunner(int i, ApiPendingResult iClientCallback) {
        super(i);
        this.callback = iClientCallback;
    }

    @Override // com.melsavik.ui.RequestTarget
    public final void onResult(Status status) {
        try {
            // setFailedResult can throw IllegalStateException; it is logged here so that exception
            // does not leave onResult.
            this.callback.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override // com.melsavik.ui.RequestTarget
    public final void onFailure(Exception exc) {
        // The message joins the simple class name and the localized message, e.g. an
        // IllegalArgumentException with message "bad id" gives "IllegalArgumentException: bad id".
        Status status = new Status(10, EditTextUtils.concatenate(exc.getClass().getSimpleName(), ": ", exc.getLocalizedMessage()), null, null);
        try {
            this.callback.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override // com.melsavik.ui.RequestTarget
    public final void doExecute(ClientConnection clientConnection) throws DeadObjectException {
        try {
            try {
                this.callback.execute(clientConnection.client);
            } catch (DeadObjectException e) {
                this.callback.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                // Unlike the RemoteException case below, this one is rethrown after reporting, so
                // the caller also sees the dead connection.
                throw e;
            } catch (RemoteException e) {
                this.callback.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e) {
            onFailure(e);
        }
    }

    @Override // com.melsavik.ui.RequestTarget
    public final void notifyListener(AnalyticsHolder analyticsHolder, boolean z) {
        Boolean boolValueOf = Boolean.valueOf(z);
        Map map = (Map) analyticsHolder.results;
        BasePendingResult basePendingResult = this.callback;
        // The map is keyed by the pending result itself, so a later call for the same callback
        // replaces its flag.
        map.put(basePendingResult, boolValueOf);
        basePendingResult.J(new ResultCallback(analyticsHolder, basePendingResult));
    }
}
