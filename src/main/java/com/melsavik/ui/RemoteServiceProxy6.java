/*
 * Passes the binder, interface token and version flag to BinderProxyBase and adds no members.
 */
package com.melsavik.ui;

import android.os.IBinder;

public final class RemoteServiceProxy6 extends BinderProxyBase implements ServiceInterface2 {

    public RemoteServiceProxy6(IBinder iBinder, String interfaceToken,byte versionFlag) {
        super(iBinder,interfaceToken,versionFlag);
    }
}
