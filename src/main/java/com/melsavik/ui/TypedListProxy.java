/*
 * Binder proxy for a column-list callback: deliver writes the list as a typed list into a parcel
 * from the base class, then sends it.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class TypedListProxy extends BinderProxyBase implements ColumnListCallback {

	@Override
	public final void deliver(final List columnConfigList)
		throws RemoteException {
		final Parcel obtain = this.obtainParcel();
		// The elements must be Parcelable, since each one is flattened into the parcel.
		obtain.writeTypedList(columnConfigList);
		this.send(obtain);
	}

	public TypedListProxy(final IBinder remote, final String interfaceName, final byte dummy) {
		super(remote, interfaceName, dummy);
	}
}
