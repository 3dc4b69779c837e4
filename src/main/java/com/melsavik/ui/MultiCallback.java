package com.melsavik.ui;

/**
 * Callback chosen by kind; target is the object the kind's work belongs to. Kind 12 ends the
 * sync's student picture downloads: its target is the UiTask (kind 18) that started them, whose
 * BackgroundTask carries the SyncTask (StudentPictureSync and FragmentHost2 kinds 25/26 read that
 * chain). Kind 0 and others are the share dialogs' data sources (AsyncDataTask reads kind and
 * target).
 */
public final class MultiCallback {
    public final Object target;
    public final byte kind;

    public MultiCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
