/*
 * Binder stub registered under the upload-batches callback descriptor that runs the stored task
 * when a callback arrives.
 */
package com.melsavik.ui;

import android.os.Parcel;

public final class UploadBatchesCallbackStub extends RemoteStub implements RemoteUpdateListener {
    public final BackgroundTask callback;

    public UploadBatchesCallbackStub(AnalyticsTask2 analyticsTask2, BackgroundTask callback) {
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Only transaction code 2 runs the task; any other code returns false and does nothing.
        if (code != 2) {
            return false;
        }
        this.notifyUpdate();
        return true;
    }

    @Override
    public final void notifyUpdate() {
        this.callback.run();
    }
}
