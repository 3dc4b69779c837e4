package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.melsavik.model.File;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends newly attached files to the server storage right away (FileAttachHelper.uploadFiles), with
 * the files sync's own transfer helper (FormulaFxBinding) and its rules: the user's files are listed
 * first (GridLoadTask's listing job) for the space in use, and the uploads start only on Wi-Fi and
 * only when the files fit in the space the licence gives (AppFlags.getMaxSpaceBytes). Otherwise, or
 * when the listing fails, nothing is sent now: the files sync sends the file later. onUploaded runs
 * on the screen's thread once every upload has ended (finished, failed or cancelled).
 */
public final class FileUploader implements FileSynchronizer, SyncCallback {
    public final Context context;
    public final AppFlags session;
    public final List<File> files;
    public final Activity activity;
    public final Runnable onUploaded;
    public final FormulaFxBinding transferHelper;
    /** The uploads started and those that have ended, each counted once. */
    private int started;
    private final java.util.HashSet<PictureSyncTask> ended = new java.util.HashSet<PictureSyncTask>();

    public FileUploader(Context context, AppFlags session, List<File> files, Activity activity, Runnable onUploaded) {
        this.context = context;
        this.session = session;
        this.files = files;
        this.activity = activity;
        this.onUploaded = onUploaded;
        this.transferHelper = new FormulaFxBinding(context, this, this);
    }

    /** Lists the user's files on the server storage; startSync gets the answer. */
    public final void start() {
        new GridLoadTask(transferHelper, context, (String) transferHelper.prefixOrProgressBar).execute();
    }

    @Override
    public final void startSync(ArrayList s3File, long pending, String error) {
        if (error != null || !isOnWifi()) {
            return;
        }
        long bytes = 0L;
        ArrayList uploads = new ArrayList();
        for (File file : files) {
            // Only a file with a local copy can be sent (a link has none).
            if (file.getPath() == null || file.getPath().isEmpty() || !new java.io.File(file.getPath()).exists()) {
                continue;
            }
            bytes += file.getSize() != null ? file.getSize() : new java.io.File(file.getPath()).length();
            String thumbnailPath = file.getThumbnailPath(context);
            TransferItem upload;
            if (thumbnailPath != null && new java.io.File(thumbnailPath).exists()) {
                bytes += new java.io.File(thumbnailPath).length();
                upload = new TransferItem(file, file.getRemoteKey(), file.getPath(), file.getRemoteThumbnailKey(), thumbnailPath);
            } else {
                upload = new TransferItem(file, file.getRemoteKey(), file.getPath(), null, null);
            }
            uploads.add(upload);
        }
        // The space in use plus the new files must fit in the licence's space, as the files sync checks.
        if (uploads.isEmpty() || pending + bytes > session.getMaxSpaceBytes()) {
            return;
        }
        this.started = uploads.size();
        transferHelper.uploadsOrNoSpaceText = uploads;
        for (Object upload : uploads) {
            transferHelper.startTransfer((TransferItem) upload);
        }
    }

    private boolean isOnWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void transferEnded(PictureSyncTask task) {
        if (!ended.add(task) || ended.size() < started) {
            return;
        }
        if (onUploaded != null && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(onUploaded);
        }
    }

    @Override
    public final void onStateChanged(TransferState state, PictureSyncTask task) {
        // A failed upload ends here (onError may come more than once while the transfer retries).
        if (state == TransferState.FAILED) {
            transferEnded(task);
        }
    }

    @Override
    public final void onProgress(PictureSyncTask pictureSynchronizer) {
    }

    @Override
    public final void onError(PictureSyncTask task, Exception e) {
        e.printStackTrace();
    }

    @Override
    public final void onTransferCancelled(FileTransferBase task) {
        transferEnded(task);
    }

    @Override
    public final void onCompleted(PictureSyncTask task, Boolean success) {
        transferEnded(task);
    }
}
