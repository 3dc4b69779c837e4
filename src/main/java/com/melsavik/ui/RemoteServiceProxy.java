/*
 * Wraps an IBinder so it serves as both an IInterface and a FlagProvider; asBinder returns the
 * binder given at construction.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceProxy implements FlagProvider, IInterface {

    public final IBinder binder;

    public RemoteServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
