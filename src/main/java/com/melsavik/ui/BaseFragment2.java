package com.melsavik.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The screens' fragment type, with the host helpers its callers use under their own names: the
 * hosting activity, the fragment manager the fragment lives in (where its dialogs are shown and its
 * results posted), and starting an intent.
 */
public class BaseFragment2 extends Fragment {

    /** Null while the fragment is not attached. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentManager getParentManager() {
        return getParentFragmentManager();
    }

    /** The manager to post results and add dialogs through: the one this fragment is in. */
    public FragmentManager beginTransaction() {
        return getParentFragmentManager();
    }

    public FragmentManager getDialogManager() {
        return getParentFragmentManager();
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public boolean isAttached() {
        return isAdded();
    }
}
