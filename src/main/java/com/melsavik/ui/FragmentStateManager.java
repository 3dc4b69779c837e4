package com.melsavik.ui;

/**
 * The fragment store's entry for an active fragment (AlertDialogBuilder kind 26): c is the
 * fragment it manages.
 */
public final class FragmentStateManager {
    public final HostedFragment c;

    public FragmentStateManager(HostedFragment fragment) {
        this.c = fragment;
    }
}
