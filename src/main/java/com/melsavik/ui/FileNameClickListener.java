package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Buttons of the file name dialog (FileNameDialogFragment): kind 0 cancels, kind 1 saves the typed name
 * into the file. Both post "RequestKeyFileNameRecord" with the file as "value" and "isEditing", as the
 * screens read it back (request 79: RESULT_OK saves the file, anything else discards a new one).
 */
public final class FileNameClickListener extends DebouncedClickListener {
    public final FileNameDialogFragment fragment;
    public final byte kind;

    public FileNameClickListener(FileNameDialogFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View v) {
        FileNameDialogFragment fragment = this.fragment;
        int resultCode = 0;
        if (this.kind == 1) {
            String name = ((EditText) fragment.binding.holder).getText().toString().trim();
            // Save is disabled while the field is empty; an all-blank name is not taken either.
            if (name.isEmpty()) {
                return;
            }
            fragment.file.setName(name);
            resultCode = -1;
        }
        Bundle result = BundleUtils.createResult(resultCode, "ResultCode");
        result.putSerializable("value", fragment.file);
        result.putBoolean("isEditing", fragment.isEditing != null && fragment.isEditing);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyFileNameRecord", result);
        fragment.dismiss();
    }
}
