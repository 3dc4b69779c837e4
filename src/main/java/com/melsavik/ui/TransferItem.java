/*
 * Holds the fixed details of one S3 file transfer for a File: remote key, local path, bucket and
 * content type. It also has observer and state fields that the constructor leaves null for later
 * assignment.
 */
package com.melsavik.ui;

import com.melsavik.model.File;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final class TransferItem extends FileTransferBase {

    public final String remoteKey;
    public final String localPath;
    public final String bucket;
    public final String contentType;
    public TransferObserver observer;
    public TransferState state;

    public TransferItem(File file, String remoteKey, String localPath,
                        String contentType, String bucket) {
        super(file);
        this.remoteKey = remoteKey;
        this.localPath = localPath;
        // In the constructor's parameter list, contentType comes before bucket, the reverse of the
        // field order.
        this.bucket = bucket;
        this.contentType = contentType;
    }
}
