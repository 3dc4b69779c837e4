/*
 * Receives binder transactions for an event-handler interface and passes incoming events to an
 * EventCallback3. In dispatchTransaction, code 1 is decoded into an event and handed to the
 * listener through deliverEvent. Code 2 and getVersion both answer with the listener's identity
 * hash. Any other code is refused by returning false.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.Parcel;

public final class EventHandlerProxyStub extends RemoteStub implements EventHandlerInterface {
   public final EventCallback3 listener;

   public EventHandlerProxyStub(EventCallback3 listener) {
      super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
      this.listener = listener;
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         int identityHashCode = System.identityHashCode(this.listener);
         reply.writeNoException();
         reply.writeInt(identityHashCode);
      } else {
         // The reads must follow the order the sender wrote the fields in: origin, name, bundle,
         // then timestamp. Reordering them would assign every value to the wrong field.
         String origin = data.readString();
         String name = data.readString();
         Bundle params = (Bundle)ParcelBundleWriter.readParcelable(data, Bundle.CREATOR);
         long timestamp = data.readLong();
         ParcelBundleWriter.checkNoDataAvailable(data);
         this.deliverEvent(timestamp, params, origin, name);
         reply.writeNoException();
      }

      return true;
   }

   @Override
   public final int getVersion() {
      return System.identityHashCode(this.listener);
   }

   @Override
   public final void deliverEvent(long timestamp, Bundle params, String origin, String name) {
      this.listener.onEvent(timestamp, params, origin, name);
   }
}
