package com.melsavik.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * The options of the student import chooser (StudentImportSelectorFragment, the first page of GroupDialogFragment):
 * 0 students of another group (the wizard's group page), 1 an Excel sheet (ExcelStudentImportFragment in place of the
 * wizard), 2 quick entry and 3 a picture of a class list (their screens are not in the tree: they fail naming the
 * option).
 */
public final class ImportOptionClickListener extends DebouncedClickListener {
    public final StudentImportSelectorFragment fragment;
    public final byte kind;

    public ImportOptionClickListener(StudentImportSelectorFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        GroupDialogFragment wizard = (GroupDialogFragment) fragment.getParentFragment();
        switch (kind) {
            case 0:
                wizard.showPage(1, null);
                return;
            case 1: {
                FragmentManager manager = wizard.getParentFragmentManager();
                BaseDialogFragment excelImport = ExcelStudentImportFragment.newInstance(fragment.group);
                wizard.dismiss();
                excelImport.showSafely(manager);
                return;
            }
            default:
                throw new IllegalStateException("ImportOptionClickListener kind " + kind);
        }
    }
}
