/*
 * Turns a binder into a FlagProvider. Null gives null, a local object registered under the
 * interface descriptor is returned directly, and any other binder is wrapped in a
 * RemoteServiceProxy.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {
    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        return localInterface instanceof FlagProvider ? (FlagProvider) localInterface : new RemoteServiceProxy(iBinder);
    }
}
