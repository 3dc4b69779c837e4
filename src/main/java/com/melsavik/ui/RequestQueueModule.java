/*
 * Sets up the request-queue module from the SDK config, registers itself on that config, and flags
 * crawler devices by exact device-name match. forceSendEvents moves stored events into one
 * URL-encoded JSON array and queues it as a request. It does so either when forced with at least
 * one event or when the event count reaches the configured threshold.
 */
package com.melsavik.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;

public final class RequestQueueModule extends ModuleBase {
    public final String serverUrl;
    public final String appKey;
    public final DragHost connectionHandler;
    public boolean isCrawler;

    public RequestQueueModule(SdkCore core, SdkConfig sdkConfig) {
        super(core, sdkConfig);
        this.isCrawler = false;
        // Device names treated as crawlers; a match has to be exact, including case.
        ArrayList listAsList = new ArrayList<>(Arrays.asList("Calypso AppCrawler"));
        EventLogger.debug("[ModuleRequestQueue] Initialising");
        // The config points back to this module before the remaining fields are read from it.
        sdkConfig.requestQueue = this;
        this.serverUrl = sdkConfig.serverUrl;
        this.appKey = sdkConfig.appKey;
        String deviceName = deviceInfo.metrics.getDeviceName();
        for (int i = 0; i < listAsList.size(); i++) {
            if (deviceName.equals(listAsList.get(i))) {
                this.isCrawler = true;
                break;
            }
        }
        this.connectionHandler = new DragHost(this, (byte) 19);
    }

    public final void forceSendEvents(boolean forced, boolean withCallback) {
        int count;
        EventStore eventStore = this.eventStore;
        synchronized (eventStore) {
            // The count is taken under the store's lock, but it can change before the events are
            // read again below.
            count = eventStore.events().length;
        }
        StringBuilder sb = new StringBuilder("[ModuleRequestQueue] forceSendingEvents, forced:[");
        sb.append(forced);
        sb.append("], event count:[");
        sb.append(count);
        sb.append("]");
        EventLogger.debug(sb.toString());
        // A callback is created only when requested; otherwise null goes with the request.
        RequestCallback callback = withCallback ? new RequestCallback(this) : null;
        // With a threshold of 10: forced with 3 events sends, unforced with 3 does not, and
        // unforced with 10 sends. Forced with 0 events sends only if the threshold is 0 or less.
        if ((forced && count > 0) || count >= settings.eventQueueThreshold) {
            MarkTypeListBinding markTypeListBinding = this.connectionQueue;
            EventStore eventStore2 = this.eventStore;
            StringBuilder sb2;
            synchronized (eventStore2) {
                // Holding the store's lock across serialization and removal keeps other
                // synchronized users from changing the store in between.
                ArrayList arrayListD = eventStore2.eventsList();
                JSONArray jSONArray = new JSONArray();
                Iterator it = arrayListD.iterator();
                while (it.hasNext()) {
                    jSONArray.put(((QueuedEvent) it.next()).toJson());
                }
                sb2 = new StringBuilder(jSONArray.toString());
                synchronized (eventStore2) {
                    if (arrayListD.size() > 0) {
                        ArrayList arrayListD2 = eventStore2.eventsList();
                        boolean zRemoveAll = arrayListD2.removeAll(arrayListD);
                        // The store is rewritten only when removeAll actually changed the list.
                        if (zRemoveAll) {
                            eventStore2.storeEvents(EventStore.joinEvents(arrayListD2));
                        }
                    }
                }
                try {
                    // The JSON text is URL-encoded before it is appended after "&events=". Java
                    // always supports UTF-8, so the catch branch only logs.
                    sb2 = new StringBuilder(URLEncoder.encode(sb2.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException unused) {
                    eventStore2.logger.error("[CountlyStore] getEventsForRequestAndEmptyEventQueue, why is this even happening?");
                }
            }
            // The request is built and queued only when checkState passes.
            if (markTypeListBinding.checkState()) {
                EventLogger.verbose("[Connection Queue] sendConsentChanges");
                StringBuilder sbE = new StringBuilder(markTypeListBinding.commonRequestData());
                sbE.append("&events=");
                sbE.append(sb2.toString());
                markTypeListBinding.addRequest(sbE.toString(), false, callback);
                // tick runs after each added request.
                markTypeListBinding.tick();
            }
        }
    }
}
