package com.melsavik.ui;

/**
 * Called with a fragment's state.
 */
public interface FragmentCallback {
    void onFragment(FragmentState fragmentState);
}
