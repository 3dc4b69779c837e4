/*
 * Sends each interface call across a binder as a flat parcel. Each method except
 * setDataCollectionEnabled takes a parcel from obtainParcel, writes its arguments in a fixed
 * order, and passes it to callRemote with its own integer transaction code. Parcel contents are
 * positional, so the write order and the code together form each call's wire format. Reordering a
 * write, adding one, or changing a code means the remote side reads the wrong fields. Strings and
 * longs are written directly, booleans as int 1 or 0, bundles and parcelables through
 * ParcelBundleWriter.writeParcelable, and callback objects through ParcelBundleWriter.writeBinder.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/** Binder proxy for {@link AppMeasurementInterface}. */
public final class AppMeasurementProxy extends BinderProxyBase implements AppMeasurementInterface {

	@Override
	public final void beginAdUnitExposure(String name, long timestampMillis) {
		Parcel data = obtainParcel();
		data.writeString(name);
		data.writeLong(timestampMillis);
		// Code 23 and endAdUnitExposure's code 24 send the same name-then-timestamp layout, so
		// only the transaction code tells begin from end.
		callRemote(data, 23);
	}

	@Override
	public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
		Parcel data = obtainParcel();
		data.writeString(name);
		data.writeString(origin);
		// The bundle goes after both strings; the reader identifies it by position, not by any
		// tag.
		ParcelBundleWriter.writeParcelable(data, params);
		callRemote(data, 9);
	}

	@Override
	public final void endAdUnitExposure(String name, long timestampMillis) {
		Parcel data = obtainParcel();
		data.writeString(name);
		data.writeLong(timestampMillis);
		callRemote(data, 24);
	}

	@Override
	public final void generateEventId(EventCallback2 listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		// Only the listener binder is sent, and this method returns nothing, so any result has to
		// come back through that listener.
		callRemote(data, 22);
	}

	@Override
	public final void getCachedAppInstanceId(EventCallback2 listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		// The listener-only getters differ only in their code: screen name 16, screen class 17,
		// cached instance id 19, app id 21, event id 22.
		callRemote(data, 19);
	}

	@Override
	public final void getConditionalUserProperties(String name, String origin, EventCallback2 listener) {
		Parcel data = obtainParcel();
		data.writeString(name);
		data.writeString(origin);
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 10);
	}

	@Override
	public final void getCurrentScreenClass(EventCallback2 listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 17);
	}

	@Override
	public final void getCurrentScreenName(EventCallback2 listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 16);
	}

	@Override
	public final void getGmpAppId(EventCallback2 listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 21);
	}

	@Override
	public final void getMaxUserProperties(String name, EventCallback2 listener) {
		Parcel data = obtainParcel();
		data.writeString(name);
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 6);
	}

	@Override
	public final void getUserProperties(String name, String origin, boolean includeInternal, EventCallback2 listener) {
		Parcel data = obtainParcel();
		data.writeString(name);
		data.writeString(origin);
		// The boolean goes out as an int: true becomes 1 and false becomes 0.
		data.writeInt(includeInternal ? 1 : 0);
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 5);
	}

	@Override
	public final void initialize(AuthenticatorInterface wrappedAuth, ParcelableBundle firebaseConfig,
			long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, wrappedAuth);
		ParcelBundleWriter.writeParcelable(data, firebaseConfig);
		data.writeLong(timestampMillis);
		// Layout is binder, config, then timestamp, under code 1.
		callRemote(data, 1);
	}

	@Override
	public final void initializeWithElapsedTime(AuthenticatorInterface wrappedAuth, ParcelableBundle firebaseConfig,
			long timestampMillis, long elapsedTimeMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, wrappedAuth);
		ParcelBundleWriter.writeParcelable(data, firebaseConfig);
		data.writeLong(timestampMillis);
		data.writeLong(elapsedTimeMillis);
		// Same prefix as initialize, with the elapsed time added as a second long, and sent under
		// code 60 instead of 1.
		callRemote(data, 60);
	}

	@Override
	public final void logEventWithElapsedTime(String eventRef, String eventType, Bundle params,
			boolean eventFlag, boolean ignoredFlag, long timestampMillis, long elapsedTimeMillis) {
		Parcel data = obtainParcel();
		data.writeString(eventRef);
		data.writeString(eventType);
		ParcelBundleWriter.writeParcelable(data, params);
		// eventFlag becomes 1 or 0. The slot after it is always written as 1, whatever ignoredFlag
		// holds.
		data.writeInt(eventFlag ? 1 : 0);
		data.writeInt(1);
		data.writeLong(timestampMillis);
		data.writeLong(elapsedTimeMillis);
		callRemote(data, 59);
	}

	@Override
	public final void logHealthData(int type, String reference, AuthenticatorInterface data1,
			AuthenticatorInterface data2, AuthenticatorInterface data3) {
		Parcel data = obtainParcel();
		// The type and reference parameters are not sent. A fixed 5 and a fixed message fill their
		// slots, followed by the three binders in argument order.
		data.writeInt(5);
		data.writeString("Error with data collection. Data lost.");
		ParcelBundleWriter.writeBinder(data, data1);
		ParcelBundleWriter.writeBinder(data, data2);
		ParcelBundleWriter.writeBinder(data, data3);
		callRemote(data, 33);
	}

	@Override
	public final void onActivityCreatedByScionActivityInfo(ActivityKey activityInfo, Bundle params,
			long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		ParcelBundleWriter.writeParcelable(data, params);
		data.writeLong(timestampMillis);
		// The activity lifecycle calls use codes 51 to 57: started 51, stopped 52, created 53,
		// destroyed 54, paused 55, resumed 56, save-instance-state 57.
		callRemote(data, 53);
	}

	@Override
	public final void onActivityDestroyedByScionActivityInfo(ActivityKey activityInfo, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeLong(timestampMillis);
		callRemote(data, 54);
	}

	@Override
	public final void onActivityPausedByScionActivityInfo(ActivityKey activityInfo, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeLong(timestampMillis);
		callRemote(data, 55);
	}

	@Override
	public final void onActivityResumedByScionActivityInfo(ActivityKey activityInfo, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeLong(timestampMillis);
		callRemote(data, 56);
	}

	@Override
	public final void onActivitySaveInstanceStateByScionActivityInfo(ActivityKey activityInfo,
			EventCallback2 callback, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		// Here the callback binder sits between the activity key and the timestamp. The other
		// lifecycle calls send only the key and the timestamp.
		ParcelBundleWriter.writeBinder(data, callback);
		data.writeLong(timestampMillis);
		callRemote(data, 57);
	}

	@Override
	public final void onActivityStartedByScionActivityInfo(ActivityKey activityInfo, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeLong(timestampMillis);
		callRemote(data, 51);
	}

	@Override
	public final void onActivityStoppedByScionActivityInfo(ActivityKey activityInfo, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeLong(timestampMillis);
		callRemote(data, 52);
	}

	@Override
	public final void registerOnMeasurementEventListener(EventHandlerInterface listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 35);
	}

	@Override
	public final void retrieveAndUploadBatches(RemoteUpdateListener listener) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeBinder(data, listener);
		callRemote(data, 58);
	}

	@Override
	public final void setConditionalUserProperty(Bundle params, long timestampMillis) {
		Parcel data = obtainParcel();
		// The bundle comes first and the timestamp follows, under code 8.
		ParcelBundleWriter.writeParcelable(data, params);
		data.writeLong(timestampMillis);
		callRemote(data, 8);
	}

	@Override
	public final void setCurrentScreenByScionActivityInfo(ActivityKey activityInfo, String screenName,
			String screenClass, long timestampMillis) {
		Parcel data = obtainParcel();
		ParcelBundleWriter.writeParcelable(data, activityInfo);
		data.writeString(screenName);
		data.writeString(screenClass);
		data.writeLong(timestampMillis);
		// Code 50 carries the activity key, then the screen name, then the screen class, then the
		// timestamp.
		callRemote(data, 50);
	}

	@Override
	public final void setDataCollectionEnabled(boolean enabled) {
		throw null;
	}

	public AppMeasurementProxy(IBinder binder, String descriptor, byte flag) {
		// The binder, descriptor and flag are handed unchanged to BinderProxyBase, which owns
		// obtainParcel and callRemote.
		super(binder, descriptor, flag);
	}
}
