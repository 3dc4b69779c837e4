package com.melsavik.ui;

import androidx.fragment.app.Fragment;

/**
 * The log-in screens' navigation listener whose opened dialog answers through DragHost 3 (request
 * 90 to owner, as AuthTabClickListener's dialogs answer through DragHost 6). No screen of the tree
 * creates it yet; only its owner is known of it.
 */
public final class AuthNavigationClickListener {
    public final Fragment owner;

    public AuthNavigationClickListener(Fragment owner) {
        this.owner = owner;
    }
}
