/*
 * Passes a binder, interface token and code byte straight to the base proxy.
 */
package com.melsavik.ui;

import android.os.IBinder;

public final class BinderServiceProxy extends BinderProxyBase {

    public BinderServiceProxy(IBinder iBinder, String interfaceToken, byte code) {
        super(iBinder, interfaceToken, code);
    }
}
