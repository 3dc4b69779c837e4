package com.melsavik.ui;

/** Told of the broadcast an AppBroadcastReceiver of kind 0 receives. */
public interface BroadcastTarget {
    void handleBroadcast();
}
