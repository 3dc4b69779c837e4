/*
 * Client-side binder proxy whose four methods each marshal a wrapped context plus call-specific
 * arguments, run a transaction with a fixed code, and turn the reply's strong binder into an
 * AuthenticatorInterface through ObjectWrapper.asInterface. The write order in each parcel must
 * match what the remote side reads for that code. The reply is recycled once the binder has been
 * read.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CreatorProxy extends BinderProxyBase {
    public final AuthenticatorInterface createViewFrame(ObjectWrapper wrappedContext, String viewName, int viewId) throws RemoteException {
        Parcel _data = obtainParcel();
        ParcelFlags.writeWrapped(_data, wrappedContext);
        _data.writeString(viewName);
        _data.writeInt(viewId);
        // Transaction code 2; createRemoteView sends the same arguments with code 4, so only the
        // code separates the two calls.
        Parcel _reply = transact(_data, 2);
        AuthenticatorInterface iObjectWrapperAsInterface = ObjectWrapper.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return iObjectWrapperAsInterface;
    }

    public final AuthenticatorInterface createRemoteView(ObjectWrapper wrappedContext, String viewName, int viewId) throws RemoteException {
        Parcel _data = obtainParcel();
        ParcelFlags.writeWrapped(_data, wrappedContext);
        _data.writeString(viewName);
        _data.writeInt(viewId);
        Parcel _reply = transact(_data, 4);
        AuthenticatorInterface iObjectWrapperAsInterface = ObjectWrapper.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return iObjectWrapperAsInterface;
    }

    public final AuthenticatorInterface createFileHandle(ObjectWrapper wrappedContext, String name, boolean readOnly, long timeoutMs) throws RemoteException {
        Parcel _data = obtainParcel();
        ParcelFlags.writeWrapped(_data, wrappedContext);
        _data.writeString(name);
        // The flag goes over as an int, 1 for readOnly and 0 otherwise, followed by the timeout as
        // a long.
        int i = 1;
        if (!readOnly) {
            i = 0;
        }
        _data.writeInt(i);
        _data.writeLong(timeoutMs);
        Parcel _reply = transact(_data, 7);
        AuthenticatorInterface iObjectWrapperAsInterface = ObjectWrapper.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return iObjectWrapperAsInterface;
    }

    public final AuthenticatorInterface createWithCallback(ObjectWrapper wrappedContext, String name, int mode, ObjectWrapper options) throws RemoteException {
        Parcel _data = obtainParcel();
        ParcelFlags.writeWrapped(_data, wrappedContext);
        _data.writeString(name);
        _data.writeInt(mode);
        // The second wrapped object follows mode and is the last field of transaction 8.
        ParcelFlags.writeWrapped(_data, options);
        Parcel _reply = transact(_data, 8);
        AuthenticatorInterface iObjectWrapperAsInterface = ObjectWrapper.asInterface(_reply.readStrongBinder());
        _reply.recycle();
        return iObjectWrapperAsInterface;
    }

    /**
     * Binder, string and byte pass unchanged to BinderProxyBase, whose obtainParcel and transact
     * these methods rely on.
     */
    public CreatorProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
