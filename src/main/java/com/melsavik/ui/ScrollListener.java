package com.melsavik.ui;

/**
 * What a SyncedScrollView reports its scrolls to; the week planner's ScrollSynchronizer is the one kind.
 */
public interface ScrollListener {
}
