/*
 * Handles the buttons of the CSV export dialog, with one listener per button told apart by kind.
 * Kind 0 saves the splitter and encoding, hides the keyboard and closes the dialog. Every other
 * kind forwards to selectOption on the same ExportDialog, whose fields this listener reads
 * directly.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ExportCsvClickListener
        extends DebouncedClickListener {

    public final ExportDialog fragment;
    public final byte kind;

    public ExportCsvClickListener(ExportDialog fragment, byte kind) {
        super(999L);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View target) {
        switch (this.kind) {
            case 0:
                // Both values are saved with commit, which writes synchronously, so they are
                // stored before closeDialog runs.
                this.fragment.preferences.edit().putString("ExportCsvSplitter", ((EditText) this.fragment.binding.splitterInput).getText().toString()).commit();
                this.fragment.preferences.edit().putString("ExportCsvEncoding", this.fragment.encoding).commit();
                ((InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((EditText) this.fragment.binding.splitterInput).getWindowToken(), 0);
                this.fragment.closeDialog(false, false);
                return;
            case 1:
                this.fragment.selectOption(0);
                return;
            case 2:
                this.fragment.selectOption(1);
                return;
            case 3:
                this.fragment.selectOption(2);
                return;
            // Kinds 1 to 3 map to options 0 to 2, and every other kind, including negative bytes,
            // selects option 3.
            default:
                this.fragment.selectOption(3);
        }
    }
}
