/*
 * Binder proxy that is also typed as AuthenticatorInterface; its constructor passes every argument
 * straight to BinderProxyBase.
 */
package com.melsavik.ui;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BinderProxyBase implements AuthenticatorInterface {
    public RemoteServiceProxy2(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
