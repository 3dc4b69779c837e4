/*
 * Client-side proxy that packs arguments into a Parcel and sends them over a Binder, with a
 * different number passed to transact by each method. Each method writes its fields in a fixed
 * order that the remote side must read in the same order, then reads an int or a Bundle from the
 * reply and recycles the reply. Each Bundle is preceded by an int 1, the usual marker that a
 * non-null parcelable follows.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends BinderProxyBase implements PreferenceHolder {
    public ServiceProxy(IBinder remote, String serviceIface, byte kind) {
        super(remote, serviceIface, kind);
    }

    /**
     * Returns the int that the remote side writes first in the reply.
     */
    public final int sendCommand(int messageType, String str, String id, Bundle bundle2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(messageType);
        data.writeString(str);
        data.writeString(id);
        // The 1 marks that a Bundle follows, so bundle2 must not be null or writeToParcel fails.
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        Parcel reply = transact(data, 10);
        int readInt = reply.readInt();
        // The reply is recycled only after its value has been read, because a recycled Parcel goes
        // back to the pool and must not be read.
        reply.recycle();
        return readInt;
    }

    public final Bundle requestBundle(String str, String str2, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(9);
        data.writeString(str);
        data.writeString(str2);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(data, 902);
        Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle2;
    }

    public final Bundle getBundleForPackage(String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(3);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        // A null string fills the last slot, so the remote side still reads four strings before
        // the reply.
        data.writeString(null);
        Parcel reply = transact(data, 3);
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle requestPayload(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(i);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        // As in getBundleForPackage, a trailing null string is written after the three strings and
        // before the Bundle marker.
        data.writeString(null);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(data, 8);
        Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle2;
    }

    /**
     * Writes the same leading int 3 and three strings as getBundleForPackage, but without the
     * trailing null string and with a different transact number, so the two calls cannot be
     * swapped.
     */
    public final Bundle fetchBundle(String str, String str2, String str3) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(3);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transact(data, 4);
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle sendRequest(int i, String str, String str2, String str3, Bundle bundle) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(i);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = transact(data, 11);
        Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle2;
    }

    public final Bundle sendTwoBundles(int i, String str, String str2, Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(i);
        data.writeString(str);
        data.writeString(str2);
        data.writeInt(1);
        // Each Bundle gets its own 1 marker, so neither Bundle may be null.
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        Parcel reply = transact(data, 901);
        Bundle bundle3 = (Bundle) ParcelUtils.readParcelable(reply);
        reply.recycle();
        return bundle3;
    }
}
