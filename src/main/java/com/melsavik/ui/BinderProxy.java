/*
 * Final binder proxy that passes its binder, descriptor and flag straight to BinderProxyBase.
 */
package com.melsavik.ui;

import android.os.IBinder;

public final class BinderProxy extends BinderProxyBase implements ServiceInterface {

    public BinderProxy(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }
}
