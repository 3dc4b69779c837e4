package com.melsavik.ui;

import android.view.View;

/**
 * The group sharing dialog's buttons (ShareGroupDialogFragment): kind 0 cancel closes it without
 * sending; kind 1 save sends the shared users to the server (ShareGroupSyncTask).
 */
public final class ShareGroupClickListener extends DebouncedClickListener {
    public final ShareGroupDialogFragment fragment;
    public final byte kind;

    public ShareGroupClickListener(ShareGroupDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind == 1) {
            new ShareGroupSyncTask(fragment).execute();
        } else {
            fragment.dismiss();
        }
    }
}
