package com.melsavik.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.common.io.ByteStreams;
import com.melsavik.model.Student;
import com.melsavik.synchronization.student.SyncStudentPictureDownload;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The callback of one student picture download in StudentPictureSync's one-at-a-time chain: a
 * finished download puts the picture on the local student (as a server picture, so it is not sent
 * back), then the next position is downloaded; a failure moves on with the error, which reaches
 * the sync once the list ends.
 */
public final class DownloadCallback implements SyncCallback {
    public final StudentPictureSync owner;
    public final TransferUtility transferUtility;
    public final int position;
    public final List<SyncStudentPictureDownload> list;
    public final MultiCallback finishedCallback;

    public DownloadCallback(StudentPictureSync owner, TransferUtility transferUtility, int position,
                            List<SyncStudentPictureDownload> list, MultiCallback finishedCallback) {
        this.owner = owner;
        this.transferUtility = transferUtility;
        this.position = position;
        this.list = list;
        this.finishedCallback = finishedCallback;
    }

    @Override
    public final void onStateChanged(TransferState state, PictureSyncTask task) {
    }

    @Override
    public final void onProgress(PictureSyncTask pictureSynchronizer) {
    }

    @Override
    public final void onError(PictureSyncTask task, Exception e) {
        owner.onDownloadNext(transferUtility, position + 1, list, e, finishedCallback);
    }

    @Override
    public final void onTransferCancelled(FileTransferBase task) {
        owner.onDownloadNext(transferUtility, position + 1, list, null, finishedCallback);
    }

    @Override
    public final void onCompleted(PictureSyncTask task, Boolean success) {
        Exception error = null;
        try {
            SyncStudentPictureDownload download = (SyncStudentPictureDownload) task;
            Student local = Student.findByGuid(owner.daoSession, download.getStudent().getGuid());
            if (local != null) {
                InputStream in = new FileInputStream(download.getFilePath());
                try {
                    local.setPicture(ByteStreams.toByteArray(in));
                } finally {
                    in.close();
                }
                local.setPictureCounter(-1);
                local.setPictureDirty(true);
                local.saveToDb();
            }
        } catch (Exception e) {
            error = e;
        }
        owner.onDownloadNext(transferUtility, position + 1, list, error, finishedCallback);
    }
}
