package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;


/*
 * Not built. R8 merged these library internals into MultiTypeHolder (the same type byte and
 * primary/secondary/tertiary slots pick the role); they were moved here unchanged (constructors
 * renamed to the copy's name). No app code creates these types or calls these members (their
 * only users are other library copies: SeekBarHelper, NetworkRequestHandler, EesConfigCache...),
 * and the served libraries run their own:
 * - type 13, encodeValue/encodeAll: firebase-encoders' ProtobufDataEncoderContext encoder maps;
 * - type 3, obtainStyledAttributes*, getColorStateList/getDrawable/getDrawableIfKnown/getFont,
 *   recycle: appcompat's TintTypedArray;
 * - onUploadComplete, onNetworkResponse, type 9 reportMetric: Play/Firebase measurement's sGTM
 *   upload and network callbacks and its telemetry logging;
 * - type 5, getOrCreate: androidx.lifecycle's ViewModelProvider (store, factory, extras);
 * - get(): Dagger provider factories (type 2 and default);
 * - type 11, registerEntry: protobuf extension registry bookkeeping;
 * - type 1, toString: Picasso's Request.
 */
final class MultiTypeHolderLibraryCopy implements ObjectHolder, javax.inject.Provider, InstanceFactory, UploadCallback, NetworkCallback {
    public byte type;
    public final Object primary;
    public final Object secondary;
    public Object tertiary;

    public static MultiTypeHolderLibraryCopy instance;
    /**
     * Both maps are copied into new HashMaps, so later additions to the registry's maps are not
     * seen here.
     */
    public MultiTypeHolderLibraryCopy(EncoderRegistry registry) {
        type = 13;
        primary = new HashMap<>();
        secondary = new HashMap<>();
        ((HashMap) primary).putAll((HashMap) registry.fieldEncoders);
        ((HashMap) secondary).putAll((HashMap) registry.iterableEncoders);
        tertiary = (IterableEncoder) registry.fallbackEncoder;
    }

    /**
     * Wraps a TypedArray as type 3. The caller must call recycle() when done.
     */
    public static MultiTypeHolderLibraryCopy obtainStyledAttributes(Context context, AttributeSet set, int[] attrs) {
        return new MultiTypeHolderLibraryCopy(context, context.obtainStyledAttributes(set, attrs));
    }

    public static MultiTypeHolderLibraryCopy obtainStyledAttributesWithDefStyle(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new MultiTypeHolderLibraryCopy(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /**
     * Success needs status 200, 204 or 304 and no exception. Anything else becomes BACKOFF if the
     * status is listed in the backoff flag, otherwise FAILURE.
     */
    @Override
    public void onUploadComplete(int status, Throwable e, byte[] body) {
        UploadTask task = (UploadTask) this.primary;
        task.checkOnWorkerThread();
        UploadRow row = (UploadRow) this.tertiary;
        UploadStatus result;
        statusResolved: {
            okStatus: {
                if (status != 200 && status != 204) {
                    if (status != 304) {
                        break okStatus;
                    }
                    status = 304;
                }
                if (e == null) {
                    MeasurementLogger logger = ((MeasurementRuntime) task.runtime).logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.debugLog.logWithValue(row.rowId, "[sgtm] Upload succeeded for row_id");
                    result = UploadStatus.SUCCESS;
                    break statusResolved;
                }
            }
            MeasurementLogger logger = ((MeasurementRuntime) task.runtime).logger;
            MeasurementRuntime.checkInitialized(logger);
            logger.errorLog.logWithThreeValues("[sgtm] Upload failed for row_id. response, exception", row.rowId, status, e);
            // The flag is a comma-separated list compared as strings. For example, "500,503" with
            // status 503 gives BACKOFF.
            if (Arrays.asList(((String) ConfigFlags.backoffResponseCodes.getValue(null)).split(",")).contains(String.valueOf(status))) {
                result = UploadStatus.BACKOFF;
            } else {
                result = UploadStatus.FAILURE;
            }
        }
        AtomicReference statusReference = (AtomicReference) this.secondary;
        StorageService storage = ((MeasurementRuntime) task.runtime).getStorage();
        long rowId = row.rowId;
        UploadStatusUpdate update = new UploadStatusUpdate(result.getCode(), rowId, row.destination);
        storage.checkOnWorkerThread();
        storage.ensureInitialized();
        // The result is written through the storage service first, then waiters are woken.
        StorageSnapshot snapshot = storage.createSnapshot(true);
        storage.runOnService(new DeferredAction(storage, snapshot, update, (byte) 17, false));
        MeasurementLogger logger = ((MeasurementRuntime) task.runtime).logger;
        MeasurementRuntime.checkInitialized(logger);
        logger.debugLog.logWithTwoValues("[sgtm] Updated status for row_id", rowId, result);
        // The value is set before notifyAll under the same monitor, so a woken waiter always sees
        // the result.
        synchronized (statusReference) {
            statusReference.set(result);
            statusReference.notifyAll();
        }
    }

    /**
     * Returns the stored model if it is an instance of modelClass. Otherwise it creates one whose
     * extras carry the key, and replaces any earlier entry.
     */
    public StoredModel getOrCreate(Class modelClass, String key) {
        ModelFactory factory = (ModelFactory) this.secondary;
        ModelStore store = (ModelStore) this.primary;
        // getClass here only forces a NullPointerException on a null store.
        store.getClass();
        LinkedHashMap models = store.models;
        StoredModel existing = (StoredModel) models.get(key);
        if (modelClass.isInstance(existing)) {
            existing.getClass();
            return existing;
        }
        MutableExtras extras = new MutableExtras((Extras) this.tertiary);
        ModelKeyType keyType = ModelKeyType.instance;
        ((LinkedHashMap) extras.values).put(keyType, key);
        StoredModel created;
        try {
            created = factory.createWithExtras(modelClass, extras);
        } catch (AbstractMethodError error) {
            created = factory.create(modelClass);
        }
        created.getClass();
        StoredModel previous = (StoredModel) models.put(key, created);
        if (previous != null) {
            // A replaced model is cleared only after the new one is in the map.
            previous.clear();
        }
        return created;
    }

    /**
     * Resource references go through ColorResources. Inline values, or a null result from the
     * loader, fall back to the TypedArray.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray array = (TypedArray) this.secondary;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ColorResources.loadColorStateList((Context) this.primary, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }

    @Override
    public void onNetworkResponse(String url, int status, Throwable e, byte[] body, Map headers) {
        Object error = e;
        long uploadId = ((QueuedUpload) this.secondary).id;
        MeasurementService service = (MeasurementService) this.tertiary;
        String appId = (String) this.primary;
        service.getScheduler().checkOnWorkerThread();
        service.ensureInitialized();
        try {
            if (body == null) {
                // An empty body keeps the UTF-8 decoding below from receiving null.
                body = new byte[0];
            }
            okStatus: {
                if (status != 200) {
                    if (status != 204) {
                        break okStatus;
                    }
                    status = 204;
                }
                if (e == null) {
                    UploadDatabase database = service.database;
                    MeasurementService.ensureRegistered(database);
                    database.deleteQueuedUpload(uploadId);
                    service.getLogger().debugLog.logWithTwoValues("Successfully uploaded batch from upload queue. appId, status", appId, status);
                    NetworkMonitor monitor = service.networkMonitor;
                    MeasurementService.ensureRegistered(monitor);
                    if (monitor.isConnected()) {
                        UploadDatabase pendingDatabase = service.database;
                        MeasurementService.ensureRegistered(pendingDatabase);
                        if (pendingDatabase.hasPendingUploads(appId)) {
                            // Returning here skips scheduleNextUpload while this app still has
                            // pending uploads.
                            service.uploadForApp(appId);
                            return;
                        }
                    }
                    service.scheduleNextUpload();
                    return;
                }
            }
            String responseText = new String(body, StandardCharsets.UTF_8);
            // At most 32 characters are logged. A 100-character body logs its first 32; a
            // 10-character body logs all of it.
            String responsePrefix = responseText.substring(0, Math.min(32, responseText.length()));
            service.getLogger().warningLog.logWithThreeValues("Network upload failed. Will retry later. appId, status, error", appId, status, e == null ? responsePrefix : error);
            UploadDatabase database = service.database;
            MeasurementService.ensureRegistered(database);
            database.markUploadFailed(uploadId);
            service.scheduleNextUpload();
        } finally {
            service.isUploading = false;
            service.onUploadFinished();
        }
    }

    public Drawable getDrawable(int index) {
        TypedArray array = (TypedArray) this.secondary;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return DrawableResources.loadDrawable((Context) this.primary, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null when the attribute is not a resource reference. The
     * load holds the manager's lock.
     */
    public Drawable getDrawableIfKnown(int index) {
        if (((TypedArray) secondary).hasValue(index)) {
            int resourceId = ((TypedArray) secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.getInstance();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.loadDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * tertiary is lazily filled with one TypedValue that is reused across calls. Returns null for
     * a missing resource id or a restricted context.
     */
    public Typeface getFont(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) secondary).getResourceId(index, 0);
        if (resourceId != 0) {
            TypedValue value = (TypedValue) this.tertiary;
            if (value == null) {
                value = new TypedValue();
                this.tertiary = value;
            }
            Context context = (Context) this.primary;
            ThreadLocal cache = FontResources.typedValueCache;
            if (!context.isRestricted()) {
                return FontResources.loadFont(context, resourceId, value, style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * Type 2 builds a CompositeService and every other type builds a CompositeClient. The casts
     * throw ClassCastException if the fields hold other providers.
     */
    @Override
    public Object get() {
        byte type = this.type;
        Object second = this.secondary;
        Object first = this.primary;
        switch (type) {
            case 2:
                {
                    ServiceConfig config = (ServiceConfig) ((javax.inject.Provider) first).get();
                    ServiceStore store = (ServiceStore) ((javax.inject.Provider) second).get();
                    ServiceClock clock = (ServiceClock) ((javax.inject.Provider) tertiary).get();
                    return new CompositeService(config, store, clock);
                }
            default:
                {
                    RequestMapper requestMapper = new RequestMapper((byte) 8);
                    ResponseMapper responseMapper = new ResponseMapper((byte) 8);
                    ClientConfig config = (ClientConfig) ((ConfigProvider) first).get();
                    ClientTransport transport = (ClientTransport) ((TransportProvider) second).get();
                    LazyDependency dependency = (LazyDependency) ((LazyDependency) tertiary).get();
                    return new CompositeClient(requestMapper, responseMapper, config, transport, dependency);
                }
        }
    }

    /**
     * Valid only for type 3 holders. The TypedArray must not be read after this.
     */
    public void recycle() {
        ((TypedArray) secondary).recycle();
    }

    public void registerEntry(Message message, Set keys, String name) {
        // getAndSet makes the listener install happen once, on the first call with a non-empty key
        // set.
        if (!keys.isEmpty() && !((AtomicBoolean) this.primary).getAndSet(true)) {
            if (RegistryHooks.instance == null) {
                synchronized (RegistryHooks.class) {
                    if (RegistryHooks.instance == null) {
                        RegistryHooks.instance = new RegistryHooks((byte) 0);
                    }
                }
            }
            RegistryHooks hooks = RegistryHooks.instance;
            RegistryListener listener = new RegistryListener();
            ((CopyOnWriteArrayList) hooks.listeners).add(0, listener);
        }
        byte[] bytes = message.toByteArray();
        ((ConcurrentHashMap) this.secondary).compute(name, new BytesMerger(bytes));
        // Each key holds one entry or a name-sorted array of entries, updated without locking.
        nextKey: for (String key : (Set<String>) keys) {
            // putIfAbsent returns null when the new reference was inserted, which finishes that
            // key.
            AtomicReference reference = (AtomicReference) ((ConcurrentHashMap) this.tertiary)
                    .putIfAbsent(key, new AtomicReference<>(new NamedEntry(name, bytes)));
            if (reference != null) {
                while (true) {
                    Object current = reference.get();
                    NamedEntry[] updated;
                    if (current instanceof NamedEntry) {
                        NamedEntry entry = (NamedEntry) current;
                        // The same name merges in place, so no swap is needed.
                        if (name.equals(entry.name)) {
                            entry.merge(bytes);
                            break;
                        }
                        NamedEntry added = new NamedEntry(name, bytes);
                        // The pair is kept sorted by name so that a later binarySearch works.
                        if (name.compareTo(entry.name) < 0) {
                            updated = new NamedEntry[]{added, entry};
                        } else {
                            updated = new NamedEntry[]{entry, added};
                        }
                    } else {
                        NamedEntry[] entries = (NamedEntry[]) current;
                        // The entries must compare against a String name. A negative result
                        // encodes the insertion point: -3 gives insertAt 2.
                        int position = Arrays.binarySearch(entries, name);
                        if (position >= 0) {
                            entries[position].merge(bytes);
                            break;
                        }
                        int insertAt = ~position;
                        int length = entries.length;
                        int newLength = length + 1;
                        int tailLength = length - insertAt;
                        if (tailLength == 0) {
                            // When inserting at the end, copyOf adds one empty slot that is filled
                            // below.
                            updated = Arrays.copyOf(entries, newLength);
                        } else {
                            updated = new NamedEntry[newLength];
                            System.arraycopy(entries, 0, updated, 0, insertAt);
                            System.arraycopy(entries, insertAt, updated, insertAt + 1, tailLength);
                        }
                        updated[insertAt] = new NamedEntry(name, bytes);
                    }
                    // If another thread changed the reference, the outer loop rebuilds from the
                    // new value instead of overwriting it.
                    do {
                        if (reference.compareAndSet(current, updated)) {
                            continue nextKey;
                        }
                    } while (reference.get() == current);
                }
            }
        }
    }

    /**
     * An entry in mode 0 writes nothing for the field. A depth-limited field at depth 21 or more
     * is written raw through sink.write.
     */
    public void encodeValue(FieldDescriptor field, Object value, EncoderSink sink) {
        FieldEncoderEntry entry = (FieldEncoderEntry) ((HashMap) primary).get(field);
        if (entry != null) {
            switch (entry.mode) {
                case 0:
                    break;
                default:
                    if (field.depthLimited && ((EncoderContext) EncoderContext.current.get()).depth > 20) {
                        sink.write(value, field.tag);
                        break;
                    }
                    field.encode(value, sink);
                    break;
            }
            return;
        }
        if (field.depthLimited && ((EncoderContext) EncoderContext.current.get()).depth > 20) {
            sink.write(value, field.tag);
        } else {
            field.encode(value, sink);
        }
    }

    // Reports at most once every 30 minutes.
    public synchronized void reportMetric(int statusCode, int detailCode, long startTime, long endTime) {
        ((MeasurementRuntime) this.primary).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastReport = (AtomicLong) this.tertiary;
        // -1 marks that nothing has been reported yet. 1800000 ms is 30 minutes of
        // elapsedRealtime, which keeps counting through deep sleep.
        if (lastReport.get() == -1L || elapsedRealtime - lastReport.get() > 1800000L) {
            PendingTask task = ((TelemetryClient) secondary).log(new TelemetryData(0, Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, statusCode, 0, startTime, endTime, null, null, 0, detailCode)})));
            ReportCallback callback = new ReportCallback(this, elapsedRealtime);
            task.getClass();
            task.addSuccessListener(TaskExecutors.direct, callback);
            return;
        }
    }

    /**
     * A field-specific iterable encoder wins. The fallback is used only when the field has no
     * per-value entry.
     */
    public void encodeAll(FieldDescriptor field, Iterator values, EncoderSink sink) {
        IterableEncoder encoder = (IterableEncoder) ((HashMap) secondary).get(field);
        if (encoder != null) {
            encoder.encode(field, values, sink);
            return;
        }
        IterableEncoder fallback = (IterableEncoder) this.tertiary;
        if (fallback == null || ((HashMap) primary).containsKey(field)) {
            while (values.hasNext()) {
                encodeValue(field, values.next(), sink);
            }
            return;
        }
        fallback.encode(field, values, sink);
    }

    @Override
    public String toString() {
        switch (type) {
            case 1:
                {
                    List headers = (List) this.secondary;
                    StringBuilder builder = new StringBuilder("Request{");
                    builder.append((Uri) primary);
                    String result;
                    if (headers != null && !headers.isEmpty()) {
                        Iterator iterator = headers.iterator();
                        if (iterator.hasNext()) {
                            Object element = iterator.next();
                            result = null;
                            if (element == null) {
                                builder.append(' ');
                                throw null;
                            }
                            Checks.fail();
                            return result;
                        }
                    }
                    result = builder.append('}').toString();
                    return result;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Type 11, used by registerEntry: a one-time flag, the bytes per name, and the references per
     * key.
     */
    public MultiTypeHolderLibraryCopy() {
        type = 11;
        primary = new AtomicBoolean(false);
        new ConcurrentHashMap<>();
        secondary = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        tertiary = new ConcurrentHashMap<>();
    }

    /**
     * Type 9, used by reportMetric. -1 means never reported.
     */
    public MultiTypeHolderLibraryCopy(Context context, MeasurementRuntime runtime) {
        type = 9;
        tertiary = new AtomicLong(-1L);
        TelemetryOptions options = new TelemetryOptions("measurement:api");
        secondary = new TelemetryClient(context, TelemetryClient.api, options, ClientSettings.defaults);
        this.primary = runtime;
    }

    /**
     * Type 5. store and extras must be non-null; factory is not checked.
     */
    public MultiTypeHolderLibraryCopy(ModelStore store, ModelFactory factory, Extras extras) {
        type = 5;
        store.getClass();
        extras.getClass();
        this.primary = store;
        this.secondary = factory;
        this.tertiary = extras;
    }

    public MultiTypeHolderLibraryCopy(ModelStore store, ModelFactory factory) {
        this(store, factory, DefaultExtras.instance);
    }

    /**
     * Type 3, used by the attribute readers and recycle().
     */
    public MultiTypeHolderLibraryCopy(Context context, TypedArray array) {
        type = 3;
        this.primary = context;
        this.secondary = array;
    }

    /**
     * Type 1. secondary stays null.
     */
    public MultiTypeHolderLibraryCopy(Uri uri, RequestOptions options) {
        type = 1;
        this.primary = uri;
        secondary = null;
        this.tertiary = options;
    }
}
