package com.melsavik.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.melsavik.synchronization.student.SyncStudentPictureUpload;

import java.util.List;

/**
 * The callback of one student picture upload in StudentPictureSync.uploadNext's one-at-a-time
 * chain (its fields are set by uploadNext): a finished or failed upload moves on to the next
 * position, a failure carrying its error, which reaches finishedCallback once the list ends.
 */
public final class Decoder implements SyncCallback {
    public StudentPictureSync owner;
    public int position;
    public List<SyncStudentPictureUpload> list;
    public FragmentHost2 callback;

    @Override
    public final void onStateChanged(TransferState state, PictureSyncTask task) {
    }

    @Override
    public final void onProgress(PictureSyncTask pictureSynchronizer) {
    }

    @Override
    public final void onError(PictureSyncTask task, Exception e) {
        owner.uploadNext(position + 1, list, e, callback);
    }

    @Override
    public final void onTransferCancelled(FileTransferBase task) {
        owner.uploadNext(position + 1, list, null, callback);
    }

    @Override
    public final void onCompleted(PictureSyncTask task, Boolean success) {
        owner.uploadNext(position + 1, list, null, callback);
    }
}
