/*
 * Binder callback interface used to tell another process that an update happened.
 */
package com.melsavik.ui;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteUpdateListener extends IInterface {

    void notifyUpdate() throws RemoteException;
}
