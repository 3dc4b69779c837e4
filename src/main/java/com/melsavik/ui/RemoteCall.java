package com.melsavik.ui;

import android.os.RemoteException;

/**
 * A call made on a connected service client; its answer completes taskSource (SyncContext's
 * binder call with code 28).
 */
public interface RemoteCall {
    void accept(Object client, Object taskSource) throws RemoteException;
}
