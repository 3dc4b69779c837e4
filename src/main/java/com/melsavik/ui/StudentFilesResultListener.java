package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The student files menu's link dialog (GroupColorDialogFragment, "RequestKeyFileList") answered:
 * after RESULT_OK the student's files are loaded again, as the screen's own results 77 and 78 do.
 */
public final class StudentFilesResultListener implements FragmentResultListener {
    public final StudentFilesFragment fragment;

    public StudentFilesResultListener(StudentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        if (bundle.getInt("ResultCode") == Activity.RESULT_OK) {
            fragment.reloadFiles();
        }
    }
}
