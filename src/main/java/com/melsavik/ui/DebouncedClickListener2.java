package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.File;

/**
 * Click handler for the edit fragment whose repeat clicks are debounced with a 999 ms window.
 */
public final class DebouncedClickListener2 extends DebouncedClickListener {
    public final byte kind;
    public final EditFragment listener;

    public DebouncedClickListener2(EditFragment editFragment, byte b) {
        super(999L);
        this.kind = b;
        this.listener = editFragment;
    }

    @Override // com.melsavik.ui.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        int i = this.kind;
        EditFragment editFragment = this.listener;
        switch (i) {
            case 0:
                // The host target must be a ContactDialog, or this cast throws ClassCastException.
                ContactDialog contactDialog = (ContactDialog) editFragment.host.target;
                File file = editFragment.file;
                // The same file is set on both pages before the content is shown, so each page
                // sees the current selection.
                contactDialog.primaryPage.host.file = file;
                contactDialog.secondaryPage.host.attachedFile = file;
                contactDialog.showContent(contactDialog.contentView, Boolean.FALSE);
                return;
            default:
                ContactDialog contactDialog2 = (ContactDialog) editFragment.host.target;
                File file2 = editFragment.file;
                contactDialog2.primaryPage.host.file = file2;
                contactDialog2.secondaryPage.host.attachedFile = file2;
                // The only difference from kind 0 is the TRUE flag passed to showContent.
                contactDialog2.showContent(contactDialog2.contentView, Boolean.TRUE);
                return;
        }
    }
}
