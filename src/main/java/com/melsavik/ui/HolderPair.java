/*
 * Holds a ResultCallback2 and a NetworkUtils instance together, both fixed at construction.
 */
package com.melsavik.ui;

public final class HolderPair {
    public final ResultCallback2 callback;
    public final NetworkUtils utils;

    public HolderPair(ResultCallback2 resultCallback2, NetworkUtils networkUtils) {
        this.callback = resultCallback2;
        this.utils = networkUtils;
    }
}
