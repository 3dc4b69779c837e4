/*
 * Client-side binder proxy that sends a Bundle to a remote receiver under the measurement
 * IBundleReceiver interface descriptor; receiveBundle writes the bundle into a parcel from the
 * base class and transacts it.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BaseBinderProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", (byte) 5);
    }

    @Override
    public final void receiveBundle(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, bundle);
        // transaction code 1 delivers the bundle
        transact(parcel, 1);
    }
}
