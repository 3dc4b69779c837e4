package com.melsavik.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

/**
 * Receives a picture transfer's events: start, state changes, progress, errors and completion.
 */
public interface SyncCallback {

    void onStateChanged(TransferState state, PictureSyncTask task);

    void onProgress(PictureSyncTask pictureSynchronizer);

    /** Called when a failure occurs during the transfer. */
    void onError(PictureSyncTask task, Exception e);

    void onStarted(PictureSyncTask task);

    void onCompleted(PictureSyncTask task, Boolean success);
}
