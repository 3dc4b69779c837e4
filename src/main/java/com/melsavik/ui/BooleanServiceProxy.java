/*
 * Binder proxy for a yes/no remote query: it takes a request parcel from the base class, sends it
 * as transaction code 7, and returns true for any nonzero int reply.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BooleanServiceProxy extends BinderProxyBase implements BooleanService {
	public BooleanServiceProxy(IBinder iBinder, String interfaceName, byte b) {
		super(iBinder, interfaceName, b);
	}
	public final boolean isEnabled() throws RemoteException {
		Parcel obtainAndWrite = this.obtainData();
		Parcel reply = this.transactAndRead(obtainAndWrite, 7);
		int flag = ParcelFlags.value;
		boolean readInt = reply.readInt() != 0;
		// The reply is recycled only after its int has been read.
		reply.recycle();
		return readInt;
	}
}
