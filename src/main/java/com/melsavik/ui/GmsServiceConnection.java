/*
 * Turns Android service-binding callbacks into messages on an ApiClient's handler. On a successful
 * connect, it stores a broker proxy for the binder under serviceLock and posts message 7 with a
 * SessionLoader and this connection's client id. A null binder is treated as a failed connection,
 * and a disconnect clears the service and posts message 6.
 */
package com.melsavik.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Connection to the remote service
 */
public final class GmsServiceConnection implements ServiceConnection {

    public final ApiClient client;
    public final int clientId;

    public GmsServiceConnection(ApiClient client, int clientId) {
        this.client = client;
        this.clientId = clientId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ApiClient client = this.client;
        // With a null binder, client state 3 marks the client as retrying and posts message 5; any
        // other state posts message 4. Both messages carry the client's current sequence number
        // and arg2 16.
        if (service == null) {
            int what;
            byte state;
            // The state is only read under stateLock; the branch on it runs after the lock has
            // been released.
            synchronized (client.stateLock) {
                state = client.state;
            }
            if (state == 3) {
                client.retrying = true;
                what = 5;
            } else {
                what = 4;
            }
            client.handler.sendMessage(client.handler.obtainMessage(what, client.sequence.get(), 16));
            return;
        }

        synchronized (client.serviceLock) {
            // A local binder that already implements GmsServiceBrokerProxy is used directly. For a
            // remote binder, queryLocalInterface returns null and a new proxy wraps the binder.
            IInterface iface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iface != null && iface instanceof GmsServiceBrokerProxy) {
                client.service = (GmsServiceBrokerProxy) iface;
            } else {
                client.service = new GmsServiceBrokerProxy(service);
            }
        }

        SessionLoader sessionLoader = new SessionLoader(client, 0, null);
        client.handler.sendMessage(client.handler.obtainMessage(7, clientId, -1, sessionLoader));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ApiClient client = this.client;
        synchronized (client.serviceLock) {
            // The service is cleared under serviceLock before message 6 is posted, so the handler
            // finds no service when it handles the disconnect.
            client.service = null;
        }
        client.handler.sendMessage(client.handler.obtainMessage(6, clientId, 1));
    }
}
