/*
 * Exposes an IBinder as an IRemoteService by passing the binder, string and byte to
 * BinderProxyBase.
 */
package com.melsavik.ui;

import android.os.IBinder;

public final class RemoteServiceProxy5 extends BinderProxyBase implements IRemoteService {
    public RemoteServiceProxy5(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
