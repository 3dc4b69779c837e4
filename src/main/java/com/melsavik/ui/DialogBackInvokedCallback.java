package com.melsavik.ui;

import android.window.OnBackInvokedCallback;

/**
 * Back handling of BaseDialogFragment's dialog from API 34, registered on the dialog's
 * OnBackInvokedDispatcher: like BackKeyListener on older versions, back never cancels the dialog
 * but runs the fragment's onConfirm (only while the fragment is added).
 */
public final class DialogBackInvokedCallback implements OnBackInvokedCallback {

    public final BaseDialogFragment fragment;

    public DialogBackInvokedCallback(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackInvoked() {
        if (fragment.isAdded()) {
            fragment.onConfirm();
        }
    }
}
