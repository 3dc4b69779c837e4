package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Fragment-result listener shared by several screens; kind picks the screen and how owner is cast.
 * Kind 20 (the student's Edvoice send result) is not written yet. The AI planning form's picked
 * items (the first commit's kind 4) are CameraResultCallback 4.
 */
public final class FragmentResultDispatcher implements FragmentResultListener {
    public final Object owner;
    public final byte kind;

    public FragmentResultDispatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
    }
}
