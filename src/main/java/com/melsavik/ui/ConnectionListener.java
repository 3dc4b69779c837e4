/*
 * Routes a connection result to the client: success starts the service connection with the
 * client's requested scopes, and failure goes to the client's failure listener only if one is set.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class ConnectionListener implements ConnectionCallback {

    public final ApiClientImpl client;

    public ConnectionListener(ApiClientImpl client) {
        Objects.requireNonNull(client);
        this.client = client;
    }

    @Override
    public final void onConnectionResult(ConnectionResult result) {
        if (result.isSuccess()) {
           client.connectService(null, client.getRequestedScopes());
        } else if (client.failedListener != null) {
            client.failedListener.onConnectionFailed(result);
        }
    }
}
