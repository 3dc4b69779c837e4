package com.melsavik.synchronization;

import android.content.Context;

/**
 * Gives the older screens the Synchronization interface of the sync server, with the logged-in
 * user's credentials (see SyncClient).
 */
public class SynchronizationManager {

    public final Synchronization getServiceCrossplatform(Context context) {
        return SyncClient.getRetrofit().create(Synchronization.class);
    }
}
