package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The focus listener of the screens' text fields (search fields of the file lists, planning
 * titles and sections, the seating plan name, the import code ...): kind tells which screen set
 * it. When the field loses focus the soft keyboard goes away; FileListFragment and MarkTypesFragment
 * do it through their own hideKeyboard.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final byte kind;

    public FocusChangeListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The dialogs' fields: kind 2 (ColumnValueDialog) hands the focus state to SoftInputTask 0,
        // which shows the keyboard on focus; kinds 4 (FileNameDialogFragment) and 8
        // (FolderEditorFragment) show it through ActionRunnable3 0 and 4 once the field has focus.
        switch (kind) {
            case 2:
                view.post(new SoftInputTask((byte) 0, this, hasFocus));
                return;
            case 4:
                if (hasFocus) {
                    view.post(new ActionRunnable3(this, (byte) 0));
                }
                return;
            case 8:
                if (hasFocus) {
                    view.post(new ActionRunnable3(this, (byte) 4));
                }
                return;
            case 22:
            case 23:
                // MarkInputFragment's text field (its two listeners, the second replacing the first):
                // SoftInputTask 3 shows the keyboard on focus and hides it on focus loss.
                view.post(new SoftInputTask((byte) 3, this, hasFocus));
                return;
            case 20:
                // SeatingPlanEditDialog's name field: DeferredActionRunnable 26 shows the keyboard.
                if (hasFocus) {
                    view.post(new DeferredActionRunnable(this, (byte) 26));
                }
                return;
        }
        if (hasFocus) {
            return;
        }
        if (owner instanceof FileListFragment) {
            ((FileListFragment) owner).hideKeyboard(view);
        } else if (owner instanceof MarkTypesFragment) {
            ((MarkTypesFragment) owner).hideKeyboard(view);
        } else {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
