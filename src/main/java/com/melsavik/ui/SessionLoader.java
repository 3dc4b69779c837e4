/*
 * Request state for an API client: isReady reports success to the client's connection callbacks
 * and returns true, while dispatch reports the given result and records its error code and the
 * current time as the last failure.
 */
package com.melsavik.ui;

import android.os.Bundle;

public final class SessionLoader extends RequestState {
    public final ApiClientImpl viewModel;

    public SessionLoader(ApiClientImpl viewModel, int requestCode, Bundle options) {
        super(viewModel, requestCode, options);
        this.viewModel = viewModel;
    }

    @Override
    public final boolean isReady() {
        this.viewModel.connectionCallbacks.report(ConnectionResult.SUCCESS);
        return true;
    }

    @Override
    public final void dispatch(ConnectionResult result) {
        this.viewModel.connectionCallbacks.report(result);
        this.viewModel.lastFailedStatus = result.errorCode;
        this.viewModel.lastFailedTime = System.currentTimeMillis();
    }
}
