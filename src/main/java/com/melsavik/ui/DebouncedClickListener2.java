package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.File;

/**
 * Click handler for the edit fragment (ContactDialog's "contact with" page: kind 0 students, any other kind
 * responsibles) whose repeat clicks are debounced with a 999 ms window.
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
                // The page's parent must be a ContactDialog, or this cast throws ClassCastException.
                ContactDialog contactDialog = (ContactDialog) editFragment.getParentFragment();
                File file = editFragment.file;
                // The same file is set on both pages before the content is shown, so each page
                // sees the current selection.
                contactDialog.groupFragment.content.file = file;
                contactDialog.detailFragment.attachment = file;
                contactDialog.showTab(contactDialog.secondTabIndex, Boolean.FALSE);
                return;
            default:
                ContactDialog contactDialog2 = (ContactDialog) editFragment.getParentFragment();
                File file2 = editFragment.file;
                contactDialog2.groupFragment.content.file = file2;
                contactDialog2.detailFragment.attachment = file2;
                // The only difference from kind 0 is the TRUE (responsibles) flag passed to showTab.
                contactDialog2.showTab(contactDialog2.secondTabIndex, Boolean.TRUE);
                return;
        }
    }
}
