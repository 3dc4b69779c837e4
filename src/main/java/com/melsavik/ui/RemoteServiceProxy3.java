/*
 * Client-side Binder proxy: transact sends a parcel to the remote IBinder and returns the reply
 * parcel.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy3 implements RemoteService, IInterface {
    public final IBinder mRemote;

    public RemoteServiceProxy3(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    /**
     * The call is synchronous (flags 0), and readException rethrows any exception the remote side
     * wrote. data is recycled in every case, so callers must not reuse it; on success the caller
     * owns the reply and must recycle it.
     */
    public final Parcel transact(Parcel data, int code)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {

            reply.recycle();
            throw e;
        } finally {

            data.recycle();
        }
        return reply;
    }
}
