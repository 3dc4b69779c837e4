package com.melsavik.ui;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;

/*
 * Not built. R8 merged the Countly SDK's ConnectionQueue into MarkTypeListBinding (its untyped
 * slots hold the queue's executor, context, storage, config...); the no-argument constructor
 * (renamed to this class) and addRequest, prepareRequestParams, buildRequestParams,
 * checkMetricOverride, isReady, tick, createProcessor and clearSslContext were moved here
 * unchanged. No app code calls them: their callers are other Countly copies (ConfigHolder4 =
 * the SDK's config singleton, LocationModule, RequestQueueModule = ModuleRequestQueue). The app's
 * analytics go to the Countly stand-in (stubs/countly, com.melsavik.domain.CountlyManager), which
 * sends nothing. The fields are the MarkTypeListBinding slots the queue reads.
 */
final class MarkTypeListBindingLibraryCopy {
    public Object executor;
    public Object context;
    public Object ongoingTask;
    public Object deviceIdModule;
    public Object sslContext;
    public final Object timerService;
    public final Object backedOff;
    public Object config;
    public Object requestTracker;
    public Object logger;
    public Object metricProvider;
    public Object storage;
    public Object requestModule;
    public Object jsonMapper;
    public final Object callbacks;
    public final Object listeners;

    public MarkTypeListBindingLibraryCopy() {
        this.timerService = Executors.newSingleThreadScheduledExecutor();
        this.backedOff = new AtomicBoolean(false);
        this.metricProvider = null;
        this.callbacks = new ConcurrentHashMap<>();
        this.listeners = new CopyOnWriteArrayList<>();
        ((ConcurrentHashMap) this.callbacks).put("global_request_callback", new GlobalRequestCallback(this));
    }

    public void addRequest(String str, boolean z, EventLoggerListener eventLoggerListener) {
        if (eventLoggerListener == null) {
            ((RequestStorage) this.storage).addRequest(str, z);
            return;
        }
        String str2 = UUID.randomUUID().toString();
        ((ConcurrentHashMap) this.callbacks).put(str2, eventLoggerListener);
        ((RequestStorage) this.storage).addRequest(str.concat("&callback_id=" + UrlUtils.encode(str2)), z);
    }

    public String prepareRequestParams() {
        String deviceId = ((DeviceIdModule) this.deviceIdModule).provider.getDeviceId();
        TimeSnapshot timeSnapshot = TimeUtils.now();
        return new StringBuilder(buildRequestParams(timeSnapshot, deviceId)).append("&hour=").append(timeSnapshot.hour).append("").append(timeSnapshot.dayOfWeek).append("")
                .append(((MetricsProvider) this.metricProvider).source.getTimezoneOffset()).toString();
    }

    public String buildRequestParams(TimeSnapshot timeSnapshot, String str) {
        String encodedAppKey = UrlUtils.encode(((RequestQueueModule) this.config).appKey);
        String encodedDeviceId = UrlUtils.encode(str);
        long j = timeSnapshot.timestamp;
        SdkInstance.INSTANCE.getClass();
        MetricsProvider metricProvider = (MetricsProvider) this.metricProvider;
        Context context = (Context) this.context;
        return "app_key=" + encodedAppKey + "&device_id=" + encodedDeviceId + "&timestamp=" + j + "&sdk_version=26.1.4&sdk_name=java-native-android&av=" + UrlUtils.encode(metricProvider.source.getAppVersion(context));
    }

    public void checkMetricOverride() {
        ((EventLogger) this.logger).getClass();
        if (SdkInstance.INSTANCE.noMetricOverride) {
            ((EventLogger) this.logger).getClass();
            EventLogger.logDebug("[Connection Queue] No metric override is provided");
        }
    }

    public boolean isReady() {
        if ((Context) this.context == null) {
            EventLogger eventLogger2 = (EventLogger) this.logger;
            if (eventLogger2 != null) {
                eventLogger2.logError("[Connection Queue] context has not been set", null);
            }
            return false;
        }
        String str = ((RequestQueueModule) this.config).appKey;
        if (str != null && str.length() != 0) {
            if ((RequestStorage) this.storage == null) {
                EventLogger eventLogger3 = (EventLogger) this.logger;
                if (eventLogger3 != null) {
                    eventLogger3.logError("[Connection Queue] countly storage provider has not been set", null);
                }
                return false;
            }
            String str2 = ((RequestQueueModule) this.config).serverUrl;
            if (str2 != null && str2.length() > 0) {
                try {
                    new URL(str2);
                    int i = SdkCore.initMarker;
                    return true;
                } catch (MalformedURLException e) {
                    // an unparsable URL is reported below
                }
            }
            EventLogger eventLogger4 = (EventLogger) this.logger;
            if (eventLogger4 != null) {
                eventLogger4.logError("[Connection Queue] server URL is not valid", null);
            }
            return false;
        }
        EventLogger eventLogger5 = (EventLogger) this.logger;
        if (eventLogger5 != null) {
            eventLogger5.logError("[Connection Queue] app key has not been set", null);
        }
        return false;
    }

    public void tick() {
        boolean zIsDone;
        if (((AtomicBoolean) this.backedOff).get()) {
            ((EventLogger) this.logger).getClass();
            EventLogger.logWarning("[ConnectionQueue] tick, currently backed off, skipping tick");
            return;
        }
        RequestStorage requestStorage = (RequestStorage) this.storage;
        String requests;
        synchronized (requestStorage) {
            requests = requestStorage.getRequests();
        }
        boolean zIsEmpty = requests.isEmpty();
        Future future = (Future) this.ongoingTask;
        if (future != null && future.isDone()) {
            zIsDone = true;
        } else {
            zIsDone = false;
        }
        EventLogger eventLogger3 = (EventLogger) this.logger;
        String message = new StringBuilder("[ConnectionQueue] tick, IsRQEmpty:[").append(zIsEmpty)
                .append("], HasOngoingProcess:[").append(this.ongoingTask == null)
                .append("], OngoingProcess_Done:[").append(zIsDone).append("]").toString();
        eventLogger3.getClass();
        EventLogger.logVerbose(message);
        if (!SdkInstance.INSTANCE.initialized) {
            ((EventLogger) this.logger).logError("[ConnectionQueue] tick, SDK is not initialized", null);
            return;
        }
        if (!zIsEmpty && (this.ongoingTask == null || zIsDone)) {
            ((EventLogger) this.logger).getClass();
            EventLogger.logDebug("[ConnectionQueue] tick, Starting ConnectionProcessor");
            ExecutorService executorService = (ExecutorService) this.executor;
            if (executorService == null) {
                if (this.logger != null) {
                    EventLogger.logVerbose("[ConnectionQueue] ensureExecutor, Creating new executor");
                }
                executorService = Executors.newSingleThreadExecutor();
                this.executor = executorService;
            }
            this.ongoingTask = executorService.submit(createProcessor());
            return;
        }
        if (zIsEmpty) {
            RequestListener requestListener = (RequestListener) ((ConcurrentHashMap) this.callbacks).get("global_request_callback");
            if (requestListener != null) {
                requestListener.onQueueEmpty();
            }
        }
    }

    public ConnectionProcessor createProcessor() {
        return new ConnectionProcessor(((RequestQueueModule) this.config).serverUrl, (RequestStorage) this.storage, (DeviceIdModule) this.deviceIdModule, (RequestModule) this.requestModule, (ColumnValueJsonMapper) this.jsonMapper, (SSLContext) this.sslContext, (EventLogger) this.logger, (RequestTracker) this.requestTracker, new TaskRunner(this, (byte) 25), (ConcurrentHashMap) this.callbacks);
    }

    public void clearSslContext() {
        int i = SdkCore.initMarker;
        this.sslContext = null;
    }
}
