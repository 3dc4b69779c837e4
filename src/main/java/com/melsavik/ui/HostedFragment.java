package com.melsavik.ui;

import java.util.UUID;

/**
 * A fragment as the fragment store (AlertDialogBuilder kind 26) keeps it: its unique id (who),
 * whether it is added and whether it is retained across configuration changes, and the store of
 * its child fragments, searched by findFragmentDeep.
 */
public class HostedFragment {
    public String who = UUID.randomUUID().toString();
    public boolean added;
    public boolean retained;
    public final ChildFragments childFragmentManager = new ChildFragments();

    /** The child fragments' store. */
    public static final class ChildFragments {
        public final AlertDialogBuilder c = new AlertDialogBuilder((byte) 26);
    }
}
