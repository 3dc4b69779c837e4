package com.melsavik.ui;

/**
 * Holds the dialog that waits for the icon picker's answer (request 22, DelegatingCallback kind 5):
 * {@code holder.dialog.fragment} is that dialog.
 */
public final class DialogHolder2 {
    public final DialogRef dialog;

    public DialogHolder2(BaseDialogFragment fragment) {
        this.dialog = new DialogRef(fragment);
    }

    /** The dialog's reference as kind 5 reads it. */
    public static final class DialogRef {
        public final BaseDialogFragment fragment;

        public DialogRef(BaseDialogFragment fragment) {
            this.fragment = fragment;
        }
    }
}
