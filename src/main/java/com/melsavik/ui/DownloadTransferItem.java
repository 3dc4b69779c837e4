package com.melsavik.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.melsavik.model.File;

/**
 * A file to download from the file store (FileSyncListDialog): its remote key and the local path
 * it goes to, and for pictures and videos also the thumbnail's key and local path (null for other
 * files). observer and state follow the running transfer, as for an upload (TransferItem).
 */
public final class DownloadTransferItem extends FileTransferBase {

    public final String remoteKey;
    public final String localPath;
    public final String thumbnailKey;
    public final String thumbnailPath;
    public TransferObserver observer;
    public TransferState state;

    public DownloadTransferItem(File file, String remoteKey, String localPath, String thumbnailKey, String thumbnailPath) {
        super(file);
        this.remoteKey = remoteKey;
        this.localPath = localPath;
        this.thumbnailKey = thumbnailKey;
        this.thumbnailPath = thumbnailPath;
    }
}
