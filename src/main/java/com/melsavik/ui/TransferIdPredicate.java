package com.melsavik.ui;

/**
 * Picks the transfer of one file out of FileSyncListDialog's transfer lists (the row's ItemTag id
 * is the file id): kind 0 the downloads (DownloadTransferItem), 1 the uploads (TransferItem).
 */
public final class TransferIdPredicate implements com.google.common.base.Predicate {
    public final Long fileId;
    public final byte kind;

    public TransferIdPredicate(Long fileId, byte kind) {
        this.fileId = fileId;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object input) {
        FileTransferBase transfer = kind == 0 ? (DownloadTransferItem) input : (TransferItem) input;
        return transfer.file != null && fileId != null && fileId.equals(transfer.file.getId());
    }
}
