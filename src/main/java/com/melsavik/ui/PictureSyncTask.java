package com.melsavik.ui;

/**
 * A file transfer of the sync (a student's picture, an attached file), with its progress as a
 * fraction from 0 to 1 that the transfer's listener updates.
 */
public abstract class PictureSyncTask {

    private double progress;

    public final double getProgress() {
        return progress;
    }

    public final void setProgress(double progress) {
        this.progress = progress;
    }
}
