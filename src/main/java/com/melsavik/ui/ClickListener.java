package com.melsavik.ui;

import android.view.View;

/**
 * The buttons of the typed student list import (StudentImportDialogFragment): 0 import (UiTask 8 keeps the rows
 * with a name and a surname, checks the group's student limit and asks before importing), 1 cancel.
 */
public final class ClickListener extends DebouncedClickListener {
    public final StudentImportDialogFragment fragment;
    public final byte kind;

    public ClickListener(StudentImportDialogFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0:
                new UiTask(fragment, (byte) 8).run();
                return;
            case 1:
                fragment.dismiss();
                return;
            default:
                throw new IllegalStateException("ClickListener kind " + kind);
        }
    }
}
