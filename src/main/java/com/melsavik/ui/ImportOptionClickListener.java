package com.melsavik.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.melsavik.model.Group;

/**
 * The options of the student import chooser (StudentImportSelectorFragment, the first page of GroupDialogFragment):
 * 0 students of another group (the wizard's group page), 1 an Excel sheet (ExcelStudentImportFragment in place of the
 * wizard), 2 quick entry (the typed list of names and surnames, StudentImportDialogFragment, in place of the wizard:
 * its result, "RequestKeyStudentImportQuick", goes on to the screen that opened the wizard as the wizard's own,
 * "RequestKeyStudentImport" with the group) and 3 a picture of a class list (its screen is not in the tree: it fails
 * naming the option).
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
            case 2: {
                FragmentManager manager = wizard.getParentFragmentManager();
                Group group = fragment.group;
                BaseDialogFragment quickEntry = StudentImportDialogFragment.newInstance(group);
                manager.setFragmentResultListener("RequestKeyStudentImportQuick", wizard.requireActivity(), (key, result) -> {
                    result.putSerializable("Group", group);
                    manager.setFragmentResult("RequestKeyStudentImport", result);
                });
                wizard.dismiss();
                quickEntry.showSafely(manager);
                return;
            }
            default:
                throw new IllegalStateException("ImportOptionClickListener kind " + kind);
        }
    }
}
