/*
 * Callback that receives a Fragment through its single onFragment method.
 */
package com.melsavik.ui;
import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragment(Fragment fragmentState);
}
