package com.melsavik.ui;

import android.os.Handler;

/**
 * The owner of an AppBroadcastReceiver of kind 1: its handler gets message 9 (connectivity
 * changed, with the active network info) and 10 (airplane mode, arg1 1 on / 0 off).
 */
public final class NetworkDispatcher {
    public final Handler handler;

    public NetworkDispatcher(Handler handler) {
        this.handler = handler;
    }
}
