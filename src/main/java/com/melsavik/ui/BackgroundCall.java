package com.melsavik.ui;

import com.melsavik.synchronization.SyncClient;

import java.util.concurrent.Callable;

/**
 * Work that AppFlags.runIfOnline hands to AuthManager.execute (kind 4): on the background thread it
 * first asks the server for the user's licence (AppFlags.checkLicense, which stores what the server
 * answers) and then runs the caller's action. A failure goes to the error callback when there is one;
 * otherwise it is thrown on, and AuthManager.execute passes it to the result callback.
 */
public final class BackgroundCall implements Callable {
    public final AppFlags appFlags;
    public final ResultCallback3 callback;
    public final Runnable onlineAction;
    public final ErrorCallback onErrorCallback;
    public final byte kind;

    public BackgroundCall(AppFlags appFlags, ResultCallback3 callback, Runnable onlineAction, ErrorCallback onErrorCallback, byte kind) {
        this.appFlags = appFlags;
        this.callback = callback;
        this.onlineAction = onlineAction;
        this.onErrorCallback = onErrorCallback;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        try {
            appFlags.checkLicense(SyncClient.getUserConnector());
            if (onlineAction != null) {
                onlineAction.run();
            }
        } catch (Exception e) {
            if (onErrorCallback == null) {
                throw e;
            }
            onErrorCallback.onError2(e);
        }
        return null;
    }
}
