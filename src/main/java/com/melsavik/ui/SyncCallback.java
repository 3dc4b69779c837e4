package com.melsavik.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

/**
 * Receives a picture transfer's events: state changes, progress, errors, cancellation and completion.
 */
public interface SyncCallback {

    void onStateChanged(TransferState state, PictureSyncTask task);

    void onProgress(PictureSyncTask pictureSynchronizer);

    /** Called when a failure occurs during the transfer. */
    void onError(PictureSyncTask task, Exception e);

    void onTransferCancelled(FileTransferBase task);

    void onCompleted(PictureSyncTask task, Boolean success);
}
