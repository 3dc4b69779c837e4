package com.melsavik.ui;

import static com.melsavik.ui.GalleryResultCallback.buildEventJson;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;

/*
 * Not built. R8 merged Crashlytics' BreadcrumbAnalyticsEventReceiver (firebase-crashlytics: the
 * Firebase Analytics listener that turns each analytics event into a "$A$:" JSON breadcrumb on
 * Crashlytics' common worker) into GalleryResultCallback; its constructor, onAnalyticsEvent and
 * onRegistered were moved here unchanged (buildEventJson stays there). ProviderHolder2 holds the
 * CrashlyticsCore (ErrorTask, missing), EventDispatcher is the CrashlyticsWorker, BreadcrumbTask
 * the worker's write; no interface of the tree declares these two methods. No app code creates
 * the receiver or registers it; the served Crashlytics runs its own.
 */
final class GalleryResultCallbackAnalyticsLibraryCopy
{
	public final byte kind;
	public Object target;

	/**
	 * Leaves target null until it is assigned later, for example by onRegistered.
	 */
	GalleryResultCallbackAnalyticsLibraryCopy( byte ib, boolean z )
	{
		this.kind = ib;
	}

	@Override
	public void onAnalyticsEvent( Bundle bundle, String str )
	{
		// Events arriving before onRegistered sets target are dropped.
		ProviderHolder2 providerHolder2 = (ProviderHolder2) target;
		if (providerHolder2 != null)
		{
			try
			{
				String string = "$A$:" + buildEventJson( bundle, str );
				ErrorTask errorTask = providerHolder2.provider;
				// getClass() throws NullPointerException here if provider is null.
				errorTask.getClass();
				// The breadcrumb time is milliseconds since startTimeMillis, not wall-clock time.
				long currentTimeMillis = System.currentTimeMillis() - errorTask.startTimeMillis;
				((EventDispatcher) errorTask.workers.commonWorker).submitCallable( new BreadcrumbTask( errorTask, currentTimeMillis, string ) );
			} catch (JSONException unused)
			{
				Log.w( "FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null );
			}
		}
	}

	@Override
	public void onRegistered( ProviderHolder2 providerHolder2 )
	{
		target = providerHolder2;
		// 3 is Log.DEBUG.
		if (Log.isLoggable( "FirebaseCrashlytics", 3 ))
		{
			Log.d( "FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null );
		}
	}
}
