package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Receives the listing of the user's files on the server storage (GridLoadTask's listing job):
 * the object summaries, their total size in bytes (0 after a failure) and the error text or null.
 * FileSyncListDialog compares it with the local files and starts the transfers.
 */
public interface FileSynchronizer {
    void startSync(ArrayList s3File, long pending, String error);
}
