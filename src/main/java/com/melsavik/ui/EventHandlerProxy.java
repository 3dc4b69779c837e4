/*
 * Client side of a binder interface: each call fills a Parcel from obtainParcel and sends it with
 * a transaction code. getVersion uses code 2 and reads an int from the reply. deliverEvent sends
 * code 1 without waiting for a reply.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandlerInterface {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", (byte) 5);
    }

    @Override // com.melsavik.ui.EventHandlerInterface
    public final int getVersion() throws RemoteException {
        Parcel reply = transact(obtainParcel(), 2);
        int i = reply.readInt();
        // The reply is recycled only after the int has been read from it.
        reply.recycle();
        return i;
    }

    @Override // com.melsavik.ui.EventHandlerInterface
    public final void deliverEvent(long j, Bundle bundle, String str, String str2) {
        Parcel data = obtainParcel();
        // Write order must match the order in which the receiver reads: both strings, then the
        // bundle, then the timestamp.
        data.writeString(str);
        data.writeString(str2);
        ParcelBundleWriter.writeBundle(data, bundle);
        data.writeLong(j);
        transactNoReply(data, 1);
    }
}
