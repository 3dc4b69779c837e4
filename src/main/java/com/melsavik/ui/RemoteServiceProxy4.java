/*
 * Binder proxy that implements notifyUpdate by sending a parcel from obtainParcel through the base
 * class's transactOneway; the constructor just forwards its arguments.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.RemoteException;

public final class RemoteServiceProxy4 extends BinderProxyBase implements RemoteUpdateListener {
    @Override // com.melsavik.ui.RemoteUpdateListener
    public final void notifyUpdate() throws RemoteException {
        transactOneway(obtainParcel());
    }

    public RemoteServiceProxy4(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
