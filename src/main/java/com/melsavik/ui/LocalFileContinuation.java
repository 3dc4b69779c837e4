/*
 * Holds the state of a resumable NewFileSystemLocalFile operation: two output streams, a step
 * label and the last result.
 */
package com.melsavik.ui;

import java.io.FileOutputStream;

public final class LocalFileContinuation extends ReleasableHolder {
    public FileOutputStream stream;
    public FileOutputStream otherStream;
    public final NewFileSystemLocalFile owner;
    public int label;
    public Object result;

    public LocalFileContinuation(NewFileSystemLocalFile newFileSystemLocalFile, ReleasableHolder releasableHolder) {
        super(releasableHolder);
        this.owner = newFileSystemLocalFile;
    }

    @Override
    public final Object resumeWith(Object previousResult) {
        this.result = previousResult;
        // The sign bit is set on label before this object goes back to the owner's resume, with
        // null as the first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
