package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * The student dialog's new note (its menu's "new note", "RequestKeyAnnotation") answered: handed to
 * the dialog as its result 37, which loads the notes page again.
 */
public final class StudentNotesResultListener implements FragmentResultListener {
    public final StudentDialogFragment fragment;

    public StudentNotesResultListener(StudentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        fragment.onActivityResult(37, bundle.getInt("ResultCode"), WindowUtils.extractIntent(bundle));
    }
}
