package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.Date;

/**
 * The student page's birthday picker answered ("RequestKeyDatePicker"): after RESULT_OK the picked
 * date (or none, when the picker's clear button was used) is shown in the birthday input.
 */
public final class BirthdayResultListener implements FragmentResultListener {
    public final ExpandCollapseAction action;

    public BirthdayResultListener(ExpandCollapseAction action) {
        this.action = action;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        if (bundle.getInt("ResultCode") == Activity.RESULT_OK) {
            action.panel.setBirthday((Date) bundle.getSerializable("Date"));
        }
    }
}
