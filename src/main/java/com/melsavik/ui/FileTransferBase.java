/*
 * Abstract PictureSyncTask base that keeps a model File, fixed at construction, for its
 * subclasses.
 */
package com.melsavik.ui;

import com.melsavik.model.File;

public abstract class FileTransferBase extends PictureSyncTask {
    public final File file;

    public FileTransferBase(final File file) {
        this.file = file;
    }
}
