package com.melsavik.synchronization;

import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.UserConnector;

import retrofit.RestAdapter;

/**
 * The connection to the sync cluster that holds the logged-in user's data, which SyncTask runs
 * the synchronisation against. It is reached at the sync server's endpoint with the user's
 * credentials, as SyncClient builds them.
 */
public final class ClustersConnectionClient {

    public static final ClustersConnectionClient INSTANCE = new ClustersConnectionClient();

    private ClustersConnectionClient() {
    }

    public static RestAdapter getRetrofit() {
        return SyncClient.getRetrofit();
    }

    public static EntityConnector getEntityConnector() {
        return getRetrofit().create(EntityConnector.class);
    }

    public static UserConnector getUserConnector() {
        return getRetrofit().create(UserConnector.class);
    }
}
