/*
 * Binder interface for receiving an ItemListParcelable; onEvent may throw RemoteException when the
 * call across processes fails.
 */
package com.melsavik.ui;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    void onEvent(ItemListParcelable itemListParcelable) throws RemoteException;
}
