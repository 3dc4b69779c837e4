/*
 * Supplies the fixed details that BaseTelemetryClient needs to bind to the Clearcut logging
 * service in Google Play services: the service descriptor, the start action and a minimum APK
 * version. It also turns the returned binder into a ClearcutLoggerServiceProxy.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client per al servei de telemetria de la plataforma Google.
 *
 * @see ClearcutLoggerServiceProxy
 */
public final class ClearcutLoggerClient extends BaseTelemetryClient {
	@Override
	public int getMinApkVersion() {
		return 11925000;
	}

	@Override
	public IInterface asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		} else {
			// An in-process binder that already returns a ClearcutLoggerServiceProxy is reused;
			// any other binder is wrapped in a new proxy, and a null binder gives null.
			IInterface iInterface = iBinder.queryLocalInterface(getServiceDescriptor());
			return (iInterface instanceof ClearcutLoggerServiceProxy)
					? (ClearcutLoggerServiceProxy)iInterface
					: new ClearcutLoggerServiceProxy(iBinder);
		}
	}

	@Override
	public String getServiceDescriptor() {
		return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
	}

	@Override
	public String getStartServiceAction() {
		return "com.google.android.gms.clearcut.service.START";
	}

	public ClearcutLoggerClient(Context context, Looper looper, int gmsGmsClientBroker, ClientSettings gmsClientSupervisor, ConnectionCallbacks commonTimeoutException, ConnectionFailedListener connectionFailedListener) {
		super(context, looper, gmsGmsClientBroker, gmsClientSupervisor, commonTimeoutException, connectionFailedListener);
	}
}
