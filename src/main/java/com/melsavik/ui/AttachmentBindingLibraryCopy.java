package com.melsavik.ui;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Not built. R8 merged datatransport's uploader into AttachmentBinding (its untyped slots hold the
 * collaborators); uploadEvents was moved here unchanged. It is transport-runtime's
 * Uploader.logAndUpdateState with transport-backend-cct's CctTransportBackend.send inlined (events
 * grouped by transport name into a LogRequest, client metrics, redirects, the HTTP code mapped to
 * a BackendResponse status). No app code calls it: its one caller, NetworkRetryTask, is the
 * Uploader's own runnable, which no app code creates. The served transport-runtime and
 * transport-backend-cct (3.1.8) run their own. The fields are the AttachmentBinding slots it reads.
 */
final class AttachmentBindingLibraryCopy {
    public Object context;
    public Object daoSession;
    public Object outputFile;
    public Object documentBody;
    public Object styleList;
    public Object groupSection;
    public Object attendanceSection;
    public Object markSection;
    public Object annotationSection;

    /**
     * Sends pending events for one backend context in batches until the guard reports none are
     * left. Here groupSection is the guard that runs every store task, and daoSession is the
     * dispatcher that yields the backend. annotationSection is the metrics store,
     * attendanceSection and markSection give the start and end of the metrics window, and
     * documentBody schedules retries.
     */
    public void uploadEvents(ConfigValue2 eventContext, int attemptNumber) {
        byte[] extras = eventContext.extras;
        Callback guard = (Callback) this.groupSection;
        ValueMarker backend = ((Dispatcher) this.daoSession).getOrCreateBackend(eventContext.backendName);
        // a response status is required
        if (ResponseStatus.OK != null) {
            long maxNextRequestMillis = 0L;
            // Each pass loads one batch. An empty batch returns at once, without calling
            // NextRequestTask.
            while ((Boolean) guard.runGuarded(new ContextQuery(this, eventContext, (byte) 0))) {
                Iterable events = (Iterable) guard.runGuarded(new ContextQuery(this, eventContext, (byte) 1));
                if (!events.iterator().hasNext()) {
                    return;
                }
                BackendResponse response;
                send:
                {
                    // An unknown backend is treated as FATAL_ERROR, so the batch takes the
                    // non-transient path below and no request is made.
                    if (backend == null) {
                        com.google.android.datatransport.runtime.logging.Logging.d("Uploader", "Unknown backend for %s, deleting event batch for it...", eventContext);
                        response = new BackendResponse(ResponseStatus.FATAL_ERROR, -1L);
                    } else {
                        ArrayList payloads = new ArrayList();
                        for (PersistedEvent persisted : (Iterable<PersistedEvent>) events) {
                            payloads.add(persisted.event);
                        }
                        // Client metrics are added only when extras are present, as one extra
                        // GDT_CLIENT_METRICS event covering the clock window. An IOException while
                        // encoding is ignored, and whatever bytes were written are sent.
                        if (extras != null) {
                            Callback metricsStore = (Callback) this.annotationSection;
                            ClientMetrics metrics = (ClientMetrics) guard.runGuarded(new EventMaintenanceTask(metricsStore, (byte) 0));
                            SelectItemsViews metricsBuilder = new SelectItemsViews();
                            metricsBuilder.metadata = new HashMap();
                            metricsBuilder.startMillis = ((Timestamped) this.attendanceSection).getMillis();
                            metricsBuilder.endMillis = ((Timestamped) this.markSection).getMillis();
                            metricsBuilder.transportName = "GDT_CLIENT_METRICS";
                            Encoding protoEncoding = new Encoding("proto");
                            com.google.firebase.encoders.proto.ProtobufEncoder encoder = com.google.firebase.encoders.proto.ProtobufEncoder.builder().configureWith(com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder.CONFIG).build();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            try {
                                encoder.encode(metrics, stream);
                            } catch (IOException e) {
                                // ignored
                            }
                            byte[] encoded = stream.toByteArray();
                            metricsBuilder.payload = new EncodedPayload(protoEncoding, encoded);
                            EventPayload metricsEvent = metricsBuilder.build();
                            payloads.add(((TransportFactory) backend).send(metricsEvent));
                        }
                        TransportFactory factory = (TransportFactory) backend;
                        // Events are grouped by transportName, and each group becomes one
                        // LogEventRecord whose client info is read from its first event. HashMap
                        // gives no fixed order between records.
                        HashMap byTransport = new HashMap();
                        int payloadCount = payloads.size();
                        for (int index = 0; index < payloadCount; index++) {
                            EventPayload payload = (EventPayload) payloads.get(index);
                            String transportName = payload.transportName;
                            if (!byTransport.containsKey(transportName)) {
                                ArrayList sameTransport = new ArrayList();
                                sameTransport.add(payload);
                                byTransport.put(transportName, sameTransport);
                            } else {
                                ((List) byTransport.get(transportName)).add(payload);
                            }
                        }
                        ArrayList logRecords = new ArrayList();
                        for (Map.Entry entry : (Set<Map.Entry>) byTransport.entrySet()) {
                            EventPayload first = (EventPayload) ((List) entry.getValue()).get(0);
                            Priority priority = Priority.DEFAULT;
                            long wallTime = factory.wallClock.getMillis();
                            long uptime = factory.uptimeClock.getMillis();
                            PushProvider clientType = PushProvider.ANDROID_FIREBASE;
                            Integer sdkVersion = first.getInt("sdk-version");
                            String model = first.getString("model");
                            String hardware = first.getString("hardware");
                            String device = first.getString("device");
                            String product = first.getString("product");
                            String osBuild = first.getString("os-uild");
                            String manufacturer = first.getString("manufacturer");
                            String fingerprint = first.getString("fingerprint");
                            String country = first.getString("country");
                            String locale = first.getString("locale");
                            String mccMnc = first.getString("mcc_mnc");
                            String applicationBuild = first.getString("application_build");
                            AndroidClientInfo clientInfo = new AndroidClientInfo(sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild);
                            LogEnvelope envelope = new LogEnvelope(clientType, clientInfo);
                            Integer logSource;
                            String logSourceName;
                            // A numeric transport name is sent as logSource and any other as
                            // logSourceName, never both. "1234" sets logSource to 1234, while
                            // "GDT_CLIENT_METRICS" sets the name.
                            try {
                                logSource = Integer.parseInt((String) entry.getKey());
                                logSourceName = null;
                            } catch (NumberFormatException e) {
                                logSourceName = (String) entry.getKey();
                                logSource = null;
                            }
                            ArrayList logEvents = new ArrayList();
                            for (EventPayload event : (List<EventPayload>) entry.getValue()) {
                                EncodedPayload encodedPayload = event.payload;
                                byte[] encryptedIds = event.experimentIdsEncrypted;
                                Encoding encoding = encodedPayload.encoding;
                                byte[] bytes = encodedPayload.bytes;
                                AttachmentBinding eventBuilder;
                                // Proto bytes are sent as the source extension, and JSON is
                                // decoded as UTF-8 and sent as a string. Any other encoding drops
                                // just that event, with a warning when level 5 (Log.WARN) is
                                // enabled, and the rest of the group still goes out.
                                if (encoding.equals(new Encoding("proto"))) {
                                    // A fresh AttachmentBinding acts as the builder for one event.
                                    // groupSection holds the proto bytes, attendanceSection the
                                    // JSON, context the event time, daoSession the uptime and
                                    // outputFile the timezone offset. markSection holds the
                                    // network info, documentBody the code, styleList the override
                                    // info and annotationSection the experiment ids.
                                    eventBuilder = new AttachmentBinding();
                                    eventBuilder.groupSection = bytes;
                                } else {
                                    if (!encoding.equals(new Encoding("json"))) {
                                        if (Log.isLoggable("TRuntime.CctTransportBackend", 5)) {
                                            Log.w("TRuntime.CctTransportBackend",
                                                    "Received event of unsupported encoding " + encoding + ". Skipping...");
                                        }
                                        continue;
                                    }
                                    Charset charset = Charset.forName("UTF-8");
                                    String json = new String(bytes, charset);
                                    eventBuilder = new AttachmentBinding();
                                    eventBuilder.attendanceSection = json;
                                }
                                eventBuilder.context = event.eventMillis;
                                eventBuilder.daoSession = event.uptimeMillis;
                                String offset = (String) event.metadata.get("tz-offset");
                                // A missing tz-offset becomes 0. A present one must parse as a
                                // decimal long, or NumberFormatException leaves this method.
                                eventBuilder.outputFile = offset == null ? 0L : Long.valueOf(offset).longValue();
                                NetworkType networkType = NetworkType.forNumber(event.getInt("net-type"));
                                MobileSubtype mobileSubtype = MobileSubtype.forNumber(event.getInt("mobile-subtype"));
                                eventBuilder.markSection = new NetworkInfo(networkType, mobileSubtype);
                                Integer code = event.code;
                                if (code != null) {
                                    eventBuilder.documentBody = code;
                                }
                                Integer productId = event.productId;
                                if (productId != null) {
                                    RequestInfo2 requestInfo = new RequestInfo2(productId);
                                    RequestImpl request = new RequestImpl(requestInfo);
                                    OverrideReason reason = OverrideReason.EVENT_OVERRIDE;
                                    eventBuilder.styleList = new OverrideInfo(request, reason);
                                }
                                byte[] clearIds = event.experimentIdsClear;
                                if (clearIds != null || encryptedIds != null) {
                                    if (clearIds == null) {
                                        clearIds = null;
                                    }
                                    byte[] encrypted = encryptedIds != null ? encryptedIds : null;
                                    eventBuilder.annotationSection = new BlobData(clearIds, encrypted);
                                }
                                String missing;
                                // Event time and uptime are required. If either is missing, the
                                // failure is reported and uploadEvents returns at once, with no
                                // response handling or rescheduling for this batch.
                                if (eventBuilder.context == null) {
                                    missing = " eventTimeMs";
                                } else {
                                    missing = "";
                                }
                                if (eventBuilder.daoSession == null) {
                                    missing = missing.concat(" eventUptimeMs");
                                }
                                if (eventBuilder.outputFile == null) {
                                    missing = missing.concat(" timezoneOffsetSeconds");
                                }
                                if (!missing.isEmpty()) {
                                    BillingLogger.fail("Missing required properties:".concat(missing));
                                    return;
                                }
                                long eventTime = (Long) eventBuilder.context;
                                Integer eventCode = (Integer) eventBuilder.documentBody;
                                OverrideInfo overrideInfo = (OverrideInfo) eventBuilder.styleList;
                                long eventUptime = (Long) eventBuilder.daoSession;
                                byte[] sourceExtension = (byte[]) eventBuilder.groupSection;
                                String sourceExtensionJson = (String) eventBuilder.attendanceSection;
                                long timezoneOffset = (Long) eventBuilder.outputFile;
                                NetworkInfo networkInfo = (NetworkInfo) eventBuilder.markSection;
                                BlobData blobData = (BlobData) eventBuilder.annotationSection;
                                logEvents.add(new LogEventData(eventTime, eventCode, overrideInfo, eventUptime, sourceExtension, sourceExtensionJson, timezoneOffset, networkInfo, blobData));
                            }
                            logRecords.add(new LogEventRecord(wallTime, uptime, envelope, logSource, logSourceName, logEvents, priority));
                        }
                        LogRequest logRequest = new LogRequest(logRecords);
                        URL endpoint = factory.endpoint;
                        String apiKey;
                        // Extras may supply an API key and a redirect URL that replaces the
                        // backend endpoint. Extras that fail to parse make the batch FATAL_ERROR
                        // and skip the request through the labelled break.
                        if (extras != null) {
                            try {
                                ProtoEvent parsed = ProtoEvent.parse(extras);
                                apiKey = parsed.backendName;
                                if (apiKey == null) {
                                    apiKey = null;
                                }
                                String redirectUrl = parsed.redirectUrl;
                                if (redirectUrl != null) {
                                    endpoint = TransportFactory.parseUrl(redirectUrl);
                                }
                            } catch (IllegalArgumentException e) {
                                response = new BackendResponse(ResponseStatus.FATAL_ERROR, -1L);
                                break send;
                            }
                        } else {
                            apiKey = null;
                        }
                        try {
                            LogDataManager request = new LogDataManager(endpoint, logRequest, apiKey);
                            RequestHandler handler = new RequestHandler(factory, (byte) 0);
                            // At most five requests per batch. The counter drops after each
                            // response: from 5 to 4 before the second request, and down to 0 after
                            // the fifth. So at most four redirects are followed, and the fifth
                            // response is used as it is even if it redirects again. Each redirect
                            // keeps the original body and API key.
                            int redirectsLeft = 5;
                            ExtensionRegistry httpResponse;
                            do {
                                httpResponse = handler.execute(request);
                                URL redirect = (URL) httpResponse.redirectUrl;
                                if (redirect != null) {
                                    com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Following redirect to: %s", redirect);
                                    LogRequest body = (LogRequest) request.request;
                                    String key = (String) request.apiKey;
                                    request = new LogDataManager(redirect, body, key);
                                } else {
                                    request = null;
                                }
                            } while (request != null && --redirectsLeft >= 1);
                            // Mapping of codes: 200 is OK and carries the server's next request
                            // time, and 400 is INVALID_PAYLOAD. 404, any code of 500 or above, and
                            // an IOException are TRANSIENT_ERROR. Every other code below 500 is
                            // FATAL_ERROR.
                            int code = httpResponse.code;
                            if (code == 200) {
                                response = new BackendResponse(ResponseStatus.OK, httpResponse.nextRequestMillis);
                            } else if (code < 500 && code != 404) {
                                if (code == 400) {
                                    response = new BackendResponse(ResponseStatus.INVALID_PAYLOAD, -1L);
                                } else {
                                    response = new BackendResponse(ResponseStatus.FATAL_ERROR, -1L);
                                }
                            } else {
                                response = new BackendResponse(ResponseStatus.TRANSIENT_ERROR, -1L);
                            }
                        } catch (IOException e) {
                            com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend", "Could not make request to the backend", e);
                            response = new BackendResponse(ResponseStatus.TRANSIENT_ERROR, -1L);
                        }
                    }
                }
                ResponseStatus transientError = ResponseStatus.TRANSIENT_ERROR;
                ResponseStatus status = response.status;
                // A transient error ends the loop. The batch goes to EventRetryTask with the
                // next-request time gathered so far, and the context is rescheduled with
                // attemptNumber + 1. Later batches wait for that run, and NextRequestTask is not
                // called on this path.
                if (status == transientError) {
                    guard.runGuarded(new EventRetryTask(this, events, eventContext, maxNextRequestMillis));
                    ((LogDataManager) this.documentBody).schedule(eventContext, attemptNumber + 1, true);
                    return;
                }
                // Every other outcome, FATAL_ERROR included, passes the batch to the same
                // DispatchTask before the status-specific steps below.
                guard.runGuarded(new DispatchTask(this, events, (byte) 5));
                if (status == ResponseStatus.OK) {
                    // Only OK responses raise maxNextRequestMillis. The largest value over all
                    // batches is handed to NextRequestTask once, after the loop.
                    maxNextRequestMillis = Math.max(maxNextRequestMillis, response.nextRequestMillis);
                    if (extras != null) {
                        guard.runGuarded(new RequestHandler(this, (byte) 15));
                    }
                } else if (status == ResponseStatus.INVALID_PAYLOAD) {
                    // Counts events per transport name; for example, three events for "a" and one
                    // for "b" give {a=3, b=1}.
                    HashMap invalidCounts = new HashMap();
                    for (PersistedEvent persisted : (Iterable<PersistedEvent>) events) {
                        String transportName = persisted.event.transportName;
                        if (!invalidCounts.containsKey(transportName)) {
                            invalidCounts.put(transportName, 1);
                            continue;
                        }
                        invalidCounts.put(transportName, ((Integer) invalidCounts.get(transportName)).intValue() + 1);
                    }
                    guard.runGuarded(new DispatchTask(this, invalidCounts, (byte) 6));
                }
            }
            guard.runGuarded(new NextRequestTask(maxNextRequestMillis, this, eventContext));
            return;
        }
        ErrorLog.raise("Null status");
    }
}
