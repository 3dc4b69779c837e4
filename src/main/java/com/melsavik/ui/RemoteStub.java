/*
 * Base for a Binder service object that registers itself under an interface token and hands
 * incoming calls to a subclass through dispatchTransaction.
 */
package com.melsavik.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2);

    public RemoteStub(String rpcInterfaceToken) {
        attachInterface(this, rpcInterfaceToken);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 lie past the user call range and are offered to Binder's own
        // handling first; any it declines still reach dispatchTransaction. Lower codes must carry
        // the matching interface token, or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }
}
