/*
 * Configures the base client to bind the Google Play services client telemetry service: the
 * constructor passes 270, the settings and callbacks to the base, and the overrides supply the
 * service descriptor, start action, minimum APK version, feature list and request arguments. The
 * stored options supply only the api string sent with the request.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends BaseTelemetryClient {

	public final TelemetryOptions telemetryOptions;

	public TelemetryServiceClient(
			Context context,
			Looper looper,
			CategoryItemBinding clientSettings,
			TelemetryOptions telemetryOptions,
			ConnectionCallbacks2 connected,
			ConnectionFailedListener2 failed
	)
	{
		super(context, looper, 270, clientSettings, connected, failed);
		this.telemetryOptions = telemetryOptions;
	}

	@Override
	public final int getMinApkVersion() {
		return 203400000;
	}

	@Override
	public final String getServiceDescriptor() {
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
	}

	@Override
	public final String getStartServiceAction() {
		return "com.google.android.gms.common.telemetry.service.START";
	}

	@Override
	public final boolean requiresGooglePlayServices() {
		return true;
	}

	@Override
	public final IInterface createServiceInterface(IBinder service) {
		// A missing binder yields no interface.
		if (service == null) {
			return null;
		}
		// A same-process binder returns its local stub, which is reused directly; otherwise the
		// remote binder is wrapped in a new stub proxy.
		IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
		return localInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub) localInterface : new TelemetryServiceStub(service, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
	}

	@Override
	public final DependencyKey[] getAvailableFeatures() {
		return CollectionUtils.FEATURES;
	}

	@Override
	public final Bundle getServiceRequestArgs() {
		Bundle bundle = new Bundle();
		String api = telemetryOptions.value;
		// With no api set the request bundle stays empty rather than holding a null entry.
		if (api != null) {
			bundle.putString("api", api);
		}
		return bundle;
	}
}
