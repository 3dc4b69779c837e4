package com.melsavik.ui;

/** An InfoDialogFragment whose close button is ClickAction kind 5. */
public class MessageDialogFragment extends InfoDialogFragment {
    @Override
    public byte closeKind() {
        return 5;
    }
}
