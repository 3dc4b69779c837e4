/*
 * The client side of an IEventListener binder. onEvent writes the item into a fresh data parcel
 * and sends it with transact.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy extends BinderProxyBase implements IEventListener {
   public RemoteProxy(IBinder binder, String descriptor, byte flag) {
      super(binder, descriptor, flag);
   }

   @Override
   public final void onEvent(ItemListParcelable item) throws RemoteException {
      Parcel data = this.obtainData();
      ParcelBundleWriter.writeParcelable(data, item);
      this.transact(data);
   }
}
