package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * A fragment result listener (given to FragmentManager.setFragmentResultListener) whose
 * implementations take the result bundle first and the request key second.
 */
public interface ResultListener3 extends FragmentResultListener {

    void onResult(Bundle bundle, String requestKey);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        onResult(result, requestKey);
    }
}
