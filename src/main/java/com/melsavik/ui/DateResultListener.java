package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Date picker results. Kind 2: the end date field of the group lessons dialog
 * (LessonDatePickerClickListener's second field) goes to GroupLessonsDialogFragment.onActivityResult as
 * request 9, as its start date field goes as request 8 (FormulaResultListener 20).
 */
public final class DateResultListener implements FragmentResultListener {
    public final Object target;
    public final byte kind;

    public DateResultListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // Kind 2 is the only kind created.
        ((LessonDatePickerClickListener) target).owner.onActivityResult(9, bundle.getInt("ResultCode"), WindowUtils.getResultData(bundle));
    }
}
