package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The template editor's (FileListScreen) "close without saving?" question: yes closes the editor
 * and drops the changes; no leaves it open.
 */
public final class DiscardConfirmCallback implements DialogInterface.OnClickListener {
    public final FileListScreen screen;
    public final byte kind;

    public DiscardConfirmCallback(FileListScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            screen.dismiss();
        }
    }
}
