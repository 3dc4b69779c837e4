package com.melsavik.ui;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.widget.TwoDScrollView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Not built. R8 merged these library internals into RowClickListener (the same kind byte and
 * owner/first/second slots pick the role); they were moved here unchanged, each run() case as a
 * method kindN holding the case body. No app code creates these kinds (kind 16's only creator is
 * StandardClickHandler 11, itself a copy of the measurement service), and the served libraries
 * run their own:
 * - kind 3: Countly's content zone (ModuleContent enterContentZoneInternal / fetch request);
 * - kind 4: Crashlytics' report-queue delay (ReportQueue rate limit sleep);
 * - kind 5: a callable posted back to a handler (Play services' Tasks.call on an executor);
 * - kinds 8/9: a listener router's callback and request hops;
 * - kinds 10-18, fetchAppInstanceId and the kind-15 constructor: Firebase/Play measurement
 *   (AppMeasurement conditional and user properties, EES event rules, sGTM upload queue status,
 *   app instance id, measurement job service);
 * - kind 19 (run() default, toString): a context-propagating runnable wrapper.
 */
final class RowClickListenerLibraryCopy implements Runnable {
/**
 * owner, first and second are cast per kind in run(); a value that does not fit its kind fails
 * with ClassCastException.
 */
public Object owner;
public Object first;
public Object second;
public final byte kind;
/**
 * Stores the app instance id into the shared reference and wakes one thread waiting on it. Denied
 * consent leaves null, a reachable service leaves its answer, and an absent service leaves the
 * reference untouched. Remote failures are logged, not thrown.
 */
private void fetchAppInstanceId() {
	AtomicReference reference = (AtomicReference) this.first;
	// Holding the monitor of the reference is what lets the finally block call notify; a waiter on
	// the same object wakes only after this block has stored its result.
	synchronized (reference) {
		try {
			try {
				ServiceHolder serviceHolder = (ServiceHolder) owner;
				AnalyticsService analyticsService = (AnalyticsService) serviceHolder.analytics;
				PersistedConfig persistedConfig = analyticsService.persistedConfig;
				AnalyticsService.requireInitialized(persistedConfig);
				if (!persistedConfig.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
					EventLogger2 logger = analyticsService.logger;
					AnalyticsService.requireLogger(logger);
					logger.info.log("Analytics storage consent denied; will not get app instance id");
					EventState eventState = ((AnalyticsService) serviceHolder.analytics).eventState;
					AnalyticsService.requireActive(eventState);
					eventState.cachedAppInstanceId.set(null);
					PersistedConfig persistedConfig2 = analyticsService.persistedConfig;
					AnalyticsService.requireInitialized(persistedConfig2);
					persistedConfig2.appInstanceId.setValue(null);
					// Cleared before returning so the waiting thread reads null instead of an
					// earlier id.
					reference.set(null);
					return;
				}
				RemoteCacheService status = serviceHolder.service;
				if (status != null) {
					reference.set(status.getStatus((AppConfig) second));
					String str = (String) reference.get();
					if (str != null) {
						EventState eventState = ((AnalyticsService) serviceHolder.analytics).eventState;
						AnalyticsService.requireActive(eventState);
						eventState.cachedAppInstanceId.set(str);
						PersistedConfig persistedConfig2 = analyticsService.persistedConfig;
						AnalyticsService.requireInitialized(persistedConfig2);
						persistedConfig2.appInstanceId.setValue(str);
					}
					// Marked done only after the remote call returned, so a thrown RemoteException
					// skips it.
					serviceHolder.markDone();
					return;
				}
				EventLogger2 logger = analyticsService.logger;
				AnalyticsService.requireLogger(logger);
				logger.error.log("Failed to get app instance id");
				return;
			} catch (RemoteException e) {
				EventLogger2 logger = ((AnalyticsService) ((ServiceHolder) this.owner).analytics).logger;
				AnalyticsService.requireLogger(logger);
				logger.error.logWithArg(e, "Failed to get app instance id");
				return;
			}
		} finally {
			((AtomicReference) this.first).notify();
		}
	}
}
/**
 * Always builds the kind-15 task. A null holder throws only after the reference and config are
 * stored.
 */
public RowClickListenerLibraryCopy(ServiceHolder serviceHolder, AtomicReference atomicReference, AppConfig appConfig) {
	kind = 15;
	this.first = atomicReference;
	this.second = appConfig;
	Objects.requireNonNull(serviceHolder);
	this.owner = serviceHolder;
}
public RowClickListenerLibraryCopy(Object owner, Object first, Object second, byte kind) {
	this.kind = kind;
	this.owner = owner;
	this.first = first;
	this.second = second;
}
/**
 * The boolean only tells this signature apart from the other four-argument one; its value is
 * ignored.
 */
public RowClickListenerLibraryCopy(Object first, Object second, Object owner, byte kind, boolean reordered) {
	this.kind = kind;
	this.first = first;
	this.second = second;
	this.owner = owner;
}
/**
 * Sets kind 5 and leaves all three slots null; they must be assigned before run().
 */
public RowClickListenerLibraryCopy() {
	kind = 5;
}
@Override
public final void run() {
	try {
		switch (kind) {
			case 3:
				kind3();
				return;
			case 4:
				kind4();
				return;
			case 5:
				kind5();
				return;
			case 8:
				kind8();
				return;
			case 9:
				kind9();
				return;
			case 10:
				kind10();
				return;
			case 11:
				kind11();
				return;
			case 12:
				kind12();
				return;
			case 13:
				kind13();
				return;
			case 14:
				kind14();
				return;
			case 15:
				kind15();
				return;
			case 16:
				kind16();
				return;
			case 17:
				kind17();
				return;
			case 18:
				kind18();
				return;
			default:
				kind19();
		}
	} catch (Throwable thrown) {
		throw rethrowUnchecked(thrown);
	}
}
@Override
public String toString() {
	return kind == 19 ? kind19Text() : super.toString();
}
// Lets checked exceptions pass through run() without being wrapped.
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
	throw (T) thrown;
}
void kind3() {
	ModuleContentLoader moduleContentLoader = (ModuleContentLoader) owner;
	ModuleRequest moduleRequest = moduleContentLoader.moduleRequest;
	EventLogger eventLogger = moduleContentLoader.logger;
	int waitForDelay = moduleContentLoader.waitForDelay;
	boolean shouldFetchContents = moduleContentLoader.shouldFetchContents;
	String[] categories = (String[]) first;
	String enterMessage = "[ModuleContent] enterContentZoneInternal, waitForDelay: [" + waitForDelay
			+ "], shouldFetchContents: [" + shouldFetchContents + "], categories: [" + Arrays.toString(categories) + "]";
	eventLogger.getClass();
	EventLogger.debug(enterMessage);
	int remainingDelay = moduleContentLoader.waitForDelay;
	// Each call while waitForDelay is positive uses up one unit and skips fetching.
	// With 2, the first two calls skip and the third may fetch.
	if (remainingDelay > 0) {
		remainingDelay--;
		moduleContentLoader.waitForDelay = remainingDelay;
	} else if (!moduleContentLoader.shouldFetchContents) {
		eventLogger.verbose("[ModuleContent] enterContentZoneInternal, shouldFetchContents is false, skipping");
	} else {
		Runnable runnable = (Runnable) second;
		MarkTypeListBinding markTypeListBinding = moduleContentLoader.requestFactory;
		String fetchMessage = "[ModuleContent] fetchContentsInternal, shouldFetchContents: [" + moduleContentLoader.shouldFetchContents
				+ "], categories: [" + Arrays.toString(categories) + "], contentId: [null]";
		eventLogger.getClass();
		EventLogger.debug(fetchMessage);
		DeviceInfoCollector deviceInfoCollector = moduleContentLoader.deviceInfo;
		DisplayMetrics metrics = deviceInfoCollector.provider.getDisplayMetrics(moduleRequest.context);
		// Orientation value 1 is portrait.
		int portraitOrientation = moduleRequest.context.getResources().getConfiguration().orientation == 1 ? 1 : 0;
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		// dp is px divided by density, rounded down: 1080 px at density 2.75 is 392.7,
		// so 392.
		int widthDp = (int) Math.floor(widthPixels / metrics.density);
		int heightDp = (int) Math.floor(heightPixels / metrics.density);
		StringBuilder sb = TextJoiner.builderOf("[ModuleContent] prepareContentFetchRequest, total screen dimensions (px): [",
				widthPixels, "x", heightPixels, "], (dp): [");
		TextJoiner.appendPair(sb, widthDp, "x", heightDp, "], density: [");
		EventLogger.debug(sb.append(metrics.density).append("]").toString());
		DisplayOption displayOption = moduleRequest.config.displayOption;
		EventLogger.debug("[ModuleContent] prepareContentFetchRequest, display option: [" + displayOption + "]");
		int portraitWidth;
		int portraitHeight;
		int landscapeWidth;
		int landscapeHeight;
		if (displayOption == DisplayOption.SAFE_AREA) {
			EventLogger.debug("[ModuleContent] prepareContentFetchRequest, calculating safe area dimensions...");
			Activity activity = moduleContentLoader.activity;
			// The activity is preferred for measuring insets only while it is set and
			// not finishing; otherwise the request context is used.
			SafeAreaInsets insets = CollectionUtils2.computeSafeArea(activity != null && !activity.isFinishing() ? moduleContentLoader.activity : moduleRequest.context, eventLogger);
			int landscapeHeightPx = insets.landscapeHeight;
			int landscapeWidthPx = insets.landscapeWidth;
			int portraitHeightPx = insets.portraitHeight;
			int portraitWidthPx = insets.portraitWidth;
			portraitWidth = (int) Math.floor(portraitWidthPx / metrics.density);
			portraitHeight = (int) Math.floor(portraitHeightPx / metrics.density);
			landscapeWidth = (int) Math.floor(landscapeWidthPx / metrics.density);
			landscapeHeight = (int) Math.floor(landscapeHeightPx / metrics.density);
			StringBuilder sb2 = TextJoiner.builderOf("[ModuleContent] prepareContentFetchRequest, safe area dimensions (px->dp) - Portrait: [",
					portraitWidthPx, "x", portraitHeightPx, " px] -> [");
			TextJoiner.appendPair(sb2, portraitWidth, "x", portraitHeight, " dp], topOffset: [");
			EventLogger.debug(sb2.append(insets.portraitTopOffset).append(" px]").toString());
			EventLogger.debug("[ModuleContent] prepareContentFetchRequest, safe area dimensions (px->dp) - Landscape: ["
					+ landscapeWidthPx + "x" + landscapeHeightPx + " px] -> [" + landscapeWidth + "x" + landscapeHeight + " dp], topOffset: [" + insets.landscapeTopOffset
					+ " px]");
		} else {
			// The current screen is mapped onto both orientations by swapping axes. A
			// landscape screen of 800x400 dp gives portrait 400x800 and landscape
			// 800x400.
			portraitWidth = portraitOrientation != 0 ? widthDp : heightDp;
			portraitHeight = portraitOrientation != 0 ? heightDp : widthDp;
			landscapeWidth = portraitOrientation != 0 ? heightDp : widthDp;
			landscapeHeight = portraitOrientation != 0 ? widthDp : heightDp;
			EventLogger.debug(TextJoiner.builderOf("[ModuleContent] prepareContentFetchRequest, using immersive mode (full screen) dimensions (dp) - Portrait: [",
					portraitWidth, "x", portraitHeight, "], Landscape: [").append(landscapeWidth).append("x").append(landscapeHeight).append("]")
					.toString());
		}
		EventLogger.info(TextJoiner.builderOf("[ModuleContent] prepareContentFetchRequest, FINAL dimensions to send to server (dp) - Portrait: [",
				portraitWidth, "x", portraitHeight, "], Landscape: [").append(landscapeWidth).append("x").append(landscapeHeight).append("]")
				.toString());
		String lowerCase = Locale.getDefault().getLanguage().toLowerCase();
		String deviceType = deviceInfoCollector.provider.getDeviceType(moduleRequest.context);
		markTypeListBinding.getClass();
		JSONObject jSONObject = new JSONObject();
		// A JSON failure is logged and the request still goes out with whatever
		// resolution object was built.
		try {
			JSONObject jSONObject2 = new JSONObject();
			jSONObject2.put("w", landscapeWidth);
			jSONObject2.put("h", landscapeHeight);
			JSONObject jSONObject3 = new JSONObject();
			jSONObject3.put("w", portraitWidth);
			jSONObject3.put("h", portraitHeight);
			jSONObject.put("l", jSONObject2);
			jSONObject.put("p", jSONObject3);
		} catch (JSONException unused) {
			((EventLogger) markTypeListBinding.logger).error("Error while preparing fetch contents request", null);
		}
		String requestParams = BuilderUtils.appendAndBuild(lowerCase, "&dt=", deviceType,
				new StringBuilder(markTypeListBinding.baseParams()).append("&method=queue&category=")
				.append(Arrays.asList(categories)).append("&resolution=").append(LocaleHelper.encode(jSONObject.toString()))
				.append("&la="));
		RequestConfig c = markTypeListBinding.getRequestConfig();
		boolean z4 = c.config.loggingEnabled;
		moduleContentLoader.networkConfig.getClass();
		new ContentFetcher().fetch(requestParams, "/o/sdk/content", c, z4, new ContentCallback(moduleContentLoader, metrics, runnable), moduleContentLoader.logger);
	}
	return;
}
void kind4() {
	Object[] objArr = new Object[1];
	LatchTask latchTask = (LatchTask) owner;
	CrashReport taskCompletionSource = (CrashReport) first;
	latchTask.sendReport(taskCompletionSource, (TokenRepository) second);
	((AtomicInteger) latchTask.counters.count).set(0);
	// Delay in ms is 60000 / ratePerMinute times base to the power retryStep, capped
	// at one hour. For example rate 10, base 2, step 3 gives 6000 * 8 = 48000 ms,
	// logged as "48.00".
	double log = 60000.0d / latchTask.ratePerMinute;
	double pow = Math.pow(latchTask.base, latchTask.retryStep()) * log;
	double min = Math.min(3600000.0d, pow);
	StringBuilder sb6 = new StringBuilder("Delay for: ");
	// Locale.US keeps a dot as the decimal separator whatever the device locale.
	Locale locale = Locale.US;
	objArr[0] = min / 1000.0d;
	sb6.append(String.format(locale, "%.2f", objArr));
	sb6.append(" s for report: ");
	sb6.append(taskCompletionSource.reportId);
	String sb7 = sb6.toString();
	if (Log.isLoggable("FirebaseCrashlytics", 3)) {
		Log.d("FirebaseCrashlytics", sb7, null);
	}
	try {
		// Blocks the calling thread for the whole delay; an interrupt ends the wait
		// early and returns quietly.
		Thread.sleep((long) min);
		return;
	} catch (InterruptedException unused2) {
		return;
	}
}
void kind5() {
	Object obj = null;
	try {
		// Any exception from the supplier is swallowed; the callback is still posted,
		// receiving null.
		obj = ((ValueSupplier) first).call();
	} catch (Exception unused) {
	}
	((Handler) owner).post(new FolderClickHandler((DispatchingCallback) second, obj, (byte) 25));
	return;
}
void kind8() {
	// The owner is passed last here, after the two argument slots.
	ListenerRouter.routeCallback((ListenerRouter) this.first, (StandardGroupMapper) this.second, (RequestDispatcher) this.owner);
	return;
}
void kind9() {
	ListenerRouter.routeRequest((ListenerRouter) this.first, (StringJoiner) this.second, (RequestHandler) this.owner);
	return;
}
void kind10() {
	AnalyticsContext analyticsContext = ((HostHolder) this.owner).analyticsContext;
	analyticsContext.verifyRunning();
	PayloadWrapper payloadWrapper = (PayloadWrapper) this.first;
	Object value = payloadWrapper.payload.getValue();
	AppConfig appConfig = (AppConfig) this.second;
	// A null value clears the conditional property; any other value sets it.
	if (value == null) {
		analyticsContext.clearConditionalProperty(payloadWrapper, appConfig);
	} else {
		analyticsContext.setConditionalProperty(payloadWrapper, appConfig);
	}
	return;
}
void kind11() {
	ExperimentInfo experimentInfo2 = (ExperimentInfo) this.first;
	AppConfig appConfig = (AppConfig) this.second;
	AnalyticsContext analyticsContext = ((HostHolder) this.owner).analyticsContext;
	// A "_cmp" event whose "_cis" param is a referrer source is renamed "_cmpx",
	// keeping its params, origin and times.
	if ("_cmp".equals(experimentInfo2.name)) {
		EventParams eventParams = experimentInfo2.params;
		if (eventParams != null) {
			BaseBundle bundle = eventParams.bundle;
			if (bundle.size() != 0) {
				String string = bundle.getString("_cis");
				if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
					analyticsContext.getLogger().debug.logWithArg(experimentInfo2.toString(), "Event has been filtered ");
					experimentInfo2 = new ExperimentInfo("_cmpx", eventParams, experimentInfo2.origin, experimentInfo2.startTime, experimentInfo2.endTime);
				}
			}
		}
	}
	String str2 = experimentInfo2.name;
	EventStorage eventStorage = analyticsContext.configStore;
	EventHelper eventHelper = analyticsContext.eventHelper;
	AnalyticsContext.requireInitialized(eventStorage);
	String appId = appConfig.appId;
	EesConfig eesConfig;
	// An empty appId never looks up a config, so the event is processed unchanged.
	if (TextUtils.isEmpty(appId)) {
		eesConfig = null;
	} else {
		eesConfig = (EesConfig) eventStorage.eesCache.get(appId);
	}
	if (eesConfig != null) {
		ThreeViewHolder threeViewHolder;
		eesApplied: {
			try {
				threeViewHolder = eesConfig.result;
				AnalyticsContext.requireInitialized(eventHelper);
				HashMap e0 = EventHelper.toMap(experimentInfo2.params.toBundle(), true);
				String mappedName = Predicate2.lookup(str2, ColorUtils.fullNames, ColorUtils.shortNames);
				String resolvedName = mappedName == null ? str2 : mappedName;
				// Only a true result jumps to the edited-event path; false or a
				// wrapped error falls through and processes the original event.
				if (eesConfig.apply(new EventRecord(resolvedName, experimentInfo2.startTime, e0))) {
					break eesApplied;
				}
			} catch (WrappedException unused3) {
				analyticsContext.getLogger().error.logWithArgs("EES error. appId, eventName", appConfig.gmpAppId, str2);
			}
			analyticsContext.getLogger().verbose.logWithArg(str2, "EES was not applied to event");
			analyticsContext.verifyRunning();
			analyticsContext.processEvent(experimentInfo2, appConfig);
			return;
		}
		// If the rule result differs from the input, the edited event replaces the
		// original; otherwise the original is processed as is.
		if (!((EventRecord) threeViewHolder.secondary).equals((EventRecord) threeViewHolder.primary)) {
			analyticsContext.getLogger().verbose.logWithArg(str2, "EES edited event");
			AnalyticsContext.requireInitialized(eventHelper);
			ExperimentInfo edited = EventHelper.toEvent((EventRecord) threeViewHolder.secondary);
			analyticsContext.verifyRunning();
			analyticsContext.processEvent(edited, appConfig);
		} else {
			analyticsContext.verifyRunning();
			analyticsContext.processEvent(experimentInfo2, appConfig);
		}
		// Events created by the rules are processed after the main event, in list
		// order.
		if (!((ArrayList) threeViewHolder.store).isEmpty()) {
			ArrayList createdEvents = (ArrayList) threeViewHolder.store;
			int size = createdEvents.size();
			for (int index = 0; index < size; index++) {
				EventRecord eventRecord = (EventRecord) createdEvents.get(index);
				analyticsContext.getLogger().verbose.logWithArg(eventRecord.name, "EES logging created event");
				AnalyticsContext.requireInitialized(eventHelper);
				ExperimentInfo u = EventHelper.toEvent(eventRecord);
				analyticsContext.verifyRunning();
				analyticsContext.processEvent(u, appConfig);
			}
		}
	} else {
		analyticsContext.getLogger().verbose.logWithArg(appConfig.appId, "EES not loaded for");
		analyticsContext.verifyRunning();
		analyticsContext.processEvent(experimentInfo2, appConfig);
	}
	return;
}
void kind12() {
	AnalyticsContext analyticsContext = ((HostHolder) this.owner).analyticsContext;
	analyticsContext.verifyRunning();
	analyticsContext.handleEvent((ExperimentInfo) this.first, (String) this.second);
	return;
}
void kind13() {
	AnalyticsContext analyticsContext = ((HostHolder) this.owner).analyticsContext;
	analyticsContext.verifyRunning();
	ValueWrapper valueWrapper = (ValueWrapper) this.first;
	Object value = valueWrapper.getValue();
	AppConfig appConfig = (AppConfig) this.second;
	// A null value clears the user property by name; any other value sets it.
	if (value == null) {
		analyticsContext.clearUserProperty(valueWrapper.name, appConfig);
	} else {
		analyticsContext.setUserProperty(valueWrapper, appConfig);
	}
	return;
}
void kind14() {
	HostHolder hostHolder = (HostHolder) this.first;
	AppConfig appConfig2 = (AppConfig) this.second;
	SafeParcelRecord safeParcelRecord = (SafeParcelRecord) this.owner;
	AnalyticsContext analyticsContext2 = hostHolder.analyticsContext;
	analyticsContext2.verifyRunning();
	String str3 = appConfig2.appId;
	Checks.checkNotEmpty(str3);
	HashMap hashMap = analyticsContext2.backoffStates;
	analyticsContext2.getWorker().checkOnWorkerThread();
	analyticsContext2.ensureStorageReady();
	RepositoryFacade repository = analyticsContext2.repository;
	AnalyticsContext.requireInitialized(repository);
	long j2 = safeParcelRecord.startMillis;
	long j3 = safeParcelRecord.endMillis;
	int i19 = safeParcelRecord.index;
	repository.checkOnWorkerThread();
	repository.checkInitialized();
	QueuedBatch queuedBatch = null;
	Cursor cursor = null;
	try {
		// Looks up the one queued row whose rowId equals startMillis. A failed query
		// leaves queuedBatch null, which is then handled like a missing row.
		cursor = repository.getDatabase().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(j2)}, null, null, null, "1");
		if (cursor.moveToFirst()) {
			String string4 = cursor.getString(1);
			Checks.checkNotEmpty(string4);
			byte[] blob = cursor.getBlob(2);
			String string5 = cursor.getString(3);
			String string6 = cursor.getString(4);
			int i20 = cursor.getInt(5);
			int i21 = cursor.getInt(6);
			long j6 = cursor.getLong(7);
			long j7 = cursor.getLong(8);
			long j8 = cursor.getLong(9);
			queuedBatch = repository.toQueuedBatch(string4, j2, blob, string5, string6, i20, i21, j6, j7, j8);
		}
	} catch (SQLiteException e) {
		EventLogger2 logger = ((AnalyticsService) repository.analytics).logger;
		AnalyticsService.requireLogger(logger);
		logger.error.logWithArgs("Error to querying MeasurementBatch from upload_queue. rowId", j2, e);
	} finally {
		// The cursor is closed on success, on no match and on a query error alike.
		if (cursor != null) {
			cursor.close();
		}
	}
	// A missing row only logs a warning; no backoff, retry or delete happens.
	if (queuedBatch == null) {
		analyticsContext2.getLogger().warning.logWithArgs("[sgtm] Queued batch doesn't exist. appId, rowId", str3, j2);
	} else {
		String str4 = queuedBatch.destination;
		// index carries the client upload status. Success clears any backoff for the
		// destination and deletes the batch; every other status bumps the retry count.
		if (i19 == UploadStatus.SUCCESS.getCode()) {
			if (hashMap.containsKey(str4)) {
				hashMap.remove(str4);
			}
			RepositoryFacade repository3 = analyticsContext2.repository;
			AnalyticsContext.requireInitialized(repository3);
			Long valueOf = j2;
			repository3.deleteQueuedBatch(valueOf);
			analyticsContext2.getLogger().verbose.logWithArgs("[sgtm] queued batch deleted after successful client upload. appId, rowId",
					str3, valueOf);
			// A positive endMillis names a pending Google Signal row. It is moved to
			// the final upload type with a fresh creation time, and an upload is
			// scheduled.
			if (j3 > 0L) {
				RepositoryFacade repository4 = analyticsContext2.repository;
				AnalyticsContext.requireInitialized(repository4);
				AnalyticsService analyticsService = (AnalyticsService) repository4.analytics;
				repository4.checkOnWorkerThread();
				repository4.checkInitialized();
				Long valueOf2 = j3;
				ContentValues contentValues = new ContentValues();
				contentValues.put("upload_type", Integer.valueOf(UploadType.GOOGLE_SIGNAL.getCode()));
				Variant variant = analyticsService.clock;
				EventLogger2 a = analyticsService.logger;
				variant.getClass();
				contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
				try {
					// The update must hit exactly one pending row of this app; zero
					// rows only logs a warning, while a database error is logged and
					// rethrown.
					if (repository4.getDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(j3), str3, String.valueOf(UploadType.GOOGLE_SIGNAL_PENDING.getCode())}) != 1) {
						AnalyticsService.requireLogger(a);
						a.warning.logWithArgs("Google Signal pending batch not updated. appId, rowId", str3, valueOf2);
					}
				} catch (SQLiteException e4) {
					AnalyticsService.requireLogger(a);
					a.error.logWithThreeArgs("Failed to update google Signal pending batch. appid, rowId", str3, j3, e4);
					throw e4;
				}
				analyticsContext2.getLogger().verbose.logWithArgs("[sgtm] queued Google Signal batch updated. appId, signalRowId", str3, j3);
				analyticsContext2.scheduleUpload(str3);
			}
		} else {
			if (i19 == UploadStatus.BACKOFF.getCode()) {
				BackoffState backoffState = (BackoffState) hashMap.get(str4);
				// The first backoff for a destination creates its state; later ones
				// raise retryCount and recompute the next retry time.
				if (backoffState == null) {
					backoffState = new BackoffState(analyticsContext2);
					hashMap.put(str4, backoffState);
				} else {
					backoffState.retryCount++;
					backoffState.nextRetryMillis = backoffState.computeNextRetry();
				}
				analyticsContext2.getClock().getClass();
				long currentTimeMillis = System.currentTimeMillis();
				// Logged in whole seconds; 45500 ms until retry prints as 45.
				long untilRetry = backoffState.nextRetryMillis - currentTimeMillis;
				analyticsContext2.getLogger().verbose.logWithThreeArgs("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
						str3, str4, untilRetry / 1000L);
			}
			RepositoryFacade repository3 = analyticsContext2.repository;
			AnalyticsContext.requireInitialized(repository3);
			Long valueOf3 = safeParcelRecord.startMillis;
			repository3.incrementRetryCount(valueOf3);
			analyticsContext2.getLogger().verbose.logWithArgs("[sgtm] increased batch retry count after failed client upload. appId, rowId",
					str3, valueOf3);
		}
	}
	return;
}
void kind15() {
	fetchAppInstanceId();
	return;
}
void kind16() {
	EventCallback2 eventCallback2 = (EventCallback2) this.second;
	ServiceHolder serviceHolder = (ServiceHolder) owner;
	AnalyticsService analyticsService2 = (AnalyticsService) serviceHolder.analytics;
	String appInstanceId = null;
	try {
		PersistedConfig persistedConfig = analyticsService2.persistedConfig;
		EventLogger2 logger = analyticsService2.logger;
		AnalyticsService.requireInitialized(persistedConfig);
		// Same steps as the blocking variant, but the id goes to a callback.
		if (!persistedConfig.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
			AnalyticsService.requireLogger(logger);
			logger.info.log("Analytics storage consent denied; will not get app instance id");
			EventState eventState = analyticsService2.eventState;
			AnalyticsService.requireActive(eventState);
			eventState.cachedAppInstanceId.set(null);
			AnalyticsService.requireInitialized(persistedConfig);
			persistedConfig.appInstanceId.setValue(null);
		} else {
			RemoteCacheService status2 = serviceHolder.service;
			if (status2 != null) {
				appInstanceId = status2.getStatus((AppConfig) this.first);
				if (appInstanceId != null) {
					EventState eventState = analyticsService2.eventState;
					AnalyticsService.requireActive(eventState);
					eventState.cachedAppInstanceId.set(appInstanceId);
					AnalyticsService.requireInitialized(persistedConfig);
					persistedConfig.appInstanceId.setValue(appInstanceId);
				}
				serviceHolder.markDone();
			} else {
				AnalyticsService.requireLogger(logger);
				logger.error.log("Failed to get app instance id");
			}
		}
	} catch (RemoteException e10) {
		EventLogger2 logger = analyticsService2.logger;
		AnalyticsService.requireLogger(logger);
		logger.error.logWithArg(e10, "Failed to get app instance id");
	} finally {
		// Delivery sits in finally, so the callback always fires. It gets null when
		// consent is denied, no service is bound or the remote call fails.
		ResultDispatcher resultDispatcher = analyticsService2.resultDispatcher;
		AnalyticsService.requireInitialized(resultDispatcher);
		resultDispatcher.deliverResult(appInstanceId, eventCallback2);
	}
	return;
}
void kind17() {
	ServiceHolder serviceHolder = (ServiceHolder) this.first;
	AppConfig appConfig3 = (AppConfig) this.second;
	SafeParcelRecord safeParcelRecord2 = (SafeParcelRecord) this.owner;
	AnalyticsService analyticsService = (AnalyticsService) serviceHolder.analytics;
	RemoteCacheService status4 = serviceHolder.service;
	// Without a bound service the status update is dropped and only logged.
	if (status4 == null) {
		EventLogger2 logger = analyticsService.logger;
		AnalyticsService.requireLogger(logger);
		logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.");
	} else {
		try {
			if (false) {
				throw (RemoteException) null;
			}
			status4.addListener(appConfig3, safeParcelRecord2);
			serviceHolder.markDone();
		} catch (RemoteException e11) {
			EventLogger2 logger = analyticsService.logger;
			AnalyticsService.requireLogger(logger);
			logger.error.logWithArgs("[sgtm] Failed to update batch upload status, rowId, exception", safeParcelRecord2.startMillis, e11);
		}
	}
	return;
}
void kind18() {
	ListHolder listHolder = (ListHolder) this.first;
	EventLogger2 eventLogger = (EventLogger2) this.second;
	JobParameters jobParameters = (JobParameters) this.owner;
	eventLogger.verbose.log("AppMeasurementJobService processed last upload request.");
	((JobServiceCallback) (Service) listHolder.target).finishJob(jobParameters);
	return;
}
/**
 * The run() default: kind 19 (and any other kind).
 */
void kind19() throws Throwable {
	// The task runs only while the holder's value is null; otherwise only a report is
	// made.
	if (((ScopeHolder) this.first).value == null) {
		Scope scope = (Scope) this.second;
		WrappedTask task = (WrappedTask) this.owner;
		ScopeStorage storage = ScopeTracker.getStorage();
		// The given scope is installed for the task and the previous one is put back
		// on normal exit and on failure alike.
		Scope previous = ScopeTracker.swap(storage, scope);
		try {
			task.run();
		} catch (Throwable e12) {
			try {
				// The failure is recorded first and then rethrown unchanged.
				ExceptionRecorder.recordException(e12);
				throw e12;
			} finally {
				ScopeTracker.swap(storage, previous);
			}
		}
		ScopeTracker.swap(storage, previous);
	} else {
		ErrorReporter.report();
	}
	return;
}
/**
 * toString() of kind 19.
 */
String kind19Text() {
	WrappedTask task = (WrappedTask) owner;
	int length = task.toString().length();
	// Capacity is the task text plus 14, the 13 chars of "propagating=[" and the closing
	// "]".
	return new StringBuilder(length + 14).append("propagating=[").append(task).append("]").toString();
}
}
