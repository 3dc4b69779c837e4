/*
 * Proxy selector that gives a direct connection, Proxy.NO_PROXY, for any non-null URI and ignores
 * failed connections. One shared instance is kept in INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public final List select(URI uri) {
        if (uri != null) {
            return SystemBarsController.listOf(Proxy.NO_PROXY);
        }

        // A null URI is reported through BillingLogger.fail, and the method then returns null.
        BillingLogger.fail("uri must not be null");
        return null;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}
