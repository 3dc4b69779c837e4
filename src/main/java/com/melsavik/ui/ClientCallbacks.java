/*
 * Runs pending API calls for one ApiClientState against their client, marks a call failed when its
 * client cannot take it, and reports suspension. Before running each call, transform registers it
 * with the client's result tracker. A lost remote connection is handed to the state's handler as a
 * ConnectionLostTask. The clear, bind, refresh and restoreState methods do nothing.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Set;

public final class ClientCallbacks implements CallbackHandler {

    public final ApiClientState state;

    public ClientCallbacks(ApiClientState state) {
        this.state = state;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void bind(ConnectionOutcome connectionOutcome, ApiInfo apiInfo, boolean z) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void select(int i) {
        // Resets the shared state before passing the suspension cause on to the state's callbacks.
        this.state.resetState();
        this.state.callbacks.onSuspended(i);
    }

    @Override
    public final boolean isReady() {
        ApiClientState state = this.state;
        // Dereferencing the client throws a NullPointerException if it is null, before the state
        // is reset.
        state.client.getClass();
        state.resetState();
        return true;
    }

    @Override
    public final void restoreState(Bundle bundle) {
    }

    @Override
    public final ApiPendingResult transform(ApiPendingResult apiPendingResult) {
        try {
            ApiClientImpl clientImpl = this.state.client;
            AnalyticsLogger analyticsLogger = clientImpl.resultTracker;
            ((Set) analyticsLogger.primary).add(apiPendingResult);
            PendingResultListener listener = (PendingResultListener) analyticsLogger.secondary;
            apiPendingResult.resultListener.set(listener);
            ClientKey clientKey = apiPendingResult.client;
            ClientApi clientApi = (ClientApi) clientImpl.clients.get(clientKey);
            Checks.checkNotNullMessage(clientApi, "Appropriate Api was not requested.");
            // Runs the call if its client is connected or if no failure is recorded for its key;
            // otherwise the call fails with status 17.
            if (clientApi.isConnected() || !this.state.failedConnections.containsKey(clientKey)) {
                try {
                    apiPendingResult.execute(clientApi);
                    return apiPendingResult;
                } catch (DeadObjectException e) {
                    apiPendingResult.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                    throw e;
                } catch (RemoteException e2) {
                    apiPendingResult.setFailedResult(new Status(8, e2.getLocalizedMessage(), null, null));
                    return apiPendingResult;
                }
            } else {
                apiPendingResult.setFailedResult(new Status(17, null, null, null));
                return apiPendingResult;
            }
        } catch (DeadObjectException e3) {
            ConnectionLostTask task = new ConnectionLostTask(this, this);
            Handler handler = this.state.handler;
            // Posts message 1, carrying the task, to the state's handler and returns the call,
            // which is already marked failed.
            handler.sendMessage(handler.obtainMessage(1, task));
            return apiPendingResult;
        }
    }

    @Override
    public final ApiPendingResult convert(ApiCall apiCall) {
        transform(apiCall);
        return apiCall;
    }
}
