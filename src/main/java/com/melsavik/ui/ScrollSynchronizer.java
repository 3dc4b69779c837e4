package com.melsavik.ui;

import com.melsavik.widget.SyncedScrollView;

import java.util.ArrayList;

/**
 * Keeps a set of SyncedScrollViews at the same horizontal position: each view that scrolls moves the others.
 * The syncing flag is set while the others are being moved, so their own scroll callbacks do not echo back.
 */
public final class ScrollSynchronizer implements ScrollListener {

    public final ArrayList<SyncedScrollView> views = new ArrayList<>();
    public boolean syncing = false;
}
