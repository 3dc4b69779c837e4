package com.melsavik.ui;

/**
 * Posted by SortCategoryDialog after a configuration change: kind 0 sizes the dialog again for
 * the new screen width.
 */
public final class SortCategoryLayoutRunnable implements Runnable {

    public final SortCategoryDialog dialog;
    public final byte kind;

    public SortCategoryLayoutRunnable(SortCategoryDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.applyDialogSize();
    }
}
