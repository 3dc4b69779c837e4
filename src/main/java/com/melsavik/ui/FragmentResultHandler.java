package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Hands a dialog's fragment result to GroupDetailsFragment.onActivityResult under the request code
 * the dialog was opened with (targetId): kind 0 the student dialog ("RequestKeyStudent"), kind 1
 * the annotation dialog ("RequestKeyAnnotation"); kind 7 hands the students picker's answer
 * ("RequestKeyStudentsWorkGroup", WorkGroupClickListener 0) to WorkGroupDialogFragment as request 152.
 * The result code is the bundle's "ResultCode", the bundle itself the extras.
 */
public final class FragmentResultHandler implements FragmentResultListener {

    public final androidx.fragment.app.Fragment fragment;
    public final int targetId;
    public final byte kind;

    public FragmentResultHandler(GroupDetailsFragment fragment, int targetId, byte kind) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.kind = kind;
    }

    public FragmentResultHandler(WorkGroupClickListener listener, byte kind) {
        this.fragment = listener.fragment;
        this.targetId = 152;
        this.kind = kind;
    }

    /** The planning unit editor's date picker (PlanningUnitClickListener): the picked date as request 97. */
    public FragmentResultHandler(PlanningUnitClickListener listener, byte kind) {
        this.fragment = listener.fragment;
        this.targetId = 97;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Intent data = WindowUtils.resultIntent(bundle);
        fragment.onActivityResult(targetId, bundle.getInt("ResultCode"), data);
    }
}
