package com.melsavik.ui;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;
import android.util.LogPrinter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.lang.reflect.Array;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.zip.Adler32;

/*
 * Not built. R8 merged these library internals into ProductDetailsRequest (the same kind byte and
 * primary/secondary/tertiary slots pick the role); they were moved here unchanged. No app code
 * creates or calls these roles, and the served libraries run their own:
 * - getInstance/initializeFromMetadata/initializeComponent, the Context constructor (kind 1):
 *   androidx.startup's AppInitializer;
 * - schedule: datatransport's JobInfoScheduler; build: its AutoValue request-record builder;
 *   the URL constructor (kind 8): the CCT backend's HttpRequest;
 * - get (ItemProvider = javax.inject Provider): firebase-sessions' session DataStore provider;
 * - assertBackgroundThread/assertBlockingThread, the ExecutorService constructor (kind 2):
 *   Crashlytics' CrashlyticsWorkers;
 * - getRequestSpec/getSource, the AlertDialogBuilder constructor (kind 7): OkHttp's socket
 *   source/sink pair over okio;
 * - equals/hashCode/toString kind 0, the GenericDeclaration constructor: Guava's
 *   Types.TypeVariableImpl; the Matcher constructor (kind 28): kotlin.text's MatcherMatchResult;
 * - onPurchasesQueried (ResultListener4 = Play Billing's PurchasesResponseListener): an in-app
 *   billing helper's inventory refresh over Play Billing's QueryProductDetailsParams internals;
 *   nothing creates this role (billing runs through the billing stand-in's public API).
 */
final class ProductDetailsRequestLibraryCopy implements ItemProvider, ResultListener4 {
    public final byte kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public static volatile ProductDetailsRequestLibraryCopy instance = null;
    public static final Object lock = new Object();
    public static final EmptyFinalHolder threadChecker = new EmptyFinalHolder();

    /**
     * Only logs at debug level when the check fails; the caller continues on the wrong thread.
     */
    public static final void assertBackgroundThread() {
        if (!(Boolean) new BoundMethodCall(0, threadChecker, EmptyFinalHolder.class, "isBackgroundThread", "isBackgroundThread()Z", 0, (byte) 0).call()) {
            String str = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + '.';
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
        }
    }

    /**
     * Same as the background check: logs and never throws.
     */
    public static final void assertBlockingThread() {
        if (!(Boolean) new BoundMethodCall(0, threadChecker, EmptyFinalHolder.class, "isBlockingThread", "isBlockingThread()Z", 0, (byte) 1).call()) {
            String str = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + '.';
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
        }
    }

    /**
     * Lazy singleton with double-checked locking. The volatile field publishes a fully built
     * instance. The second check stops two threads that both passed the first check from each
     * building one. The context is ignored once an instance exists.
     */
    public static ProductDetailsRequestLibraryCopy getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProductDetailsRequestLibraryCopy(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onPurchasesQueried(BillingResponse billingResponse, List list) {
        PurchaseManager purchaseManager = (PurchaseManager) this.tertiary;
        InventoryListener listener = (InventoryListener) this.primary;
        int responseCode = billingResponse.responseCode;
        if (responseCode == 0) {
            // Every purchase is handled before the listener hears about them.
            for (Purchase purchase : (List<Purchase>) list) {
                purchaseManager.handlePurchase(purchase);
            }
            if (listener != null) {
                listener.onPurchases(list);
            }
            Inventory inventory = new Inventory();
            inventory.details = new HashMap();
            HashMap purchases = inventory.purchases = new HashMap();
            List skus = (List) this.secondary;
            InventoryListener resultListener = (InventoryListener) this.primary;
            ArrayList ownedIds = new ArrayList();
            Iterator iterator = purchases.values().iterator();
            if (iterator.hasNext()) {
                throw Casts.castFailure(iterator);
            }
            ArrayList ids = new ArrayList(ownedIds);
            if (skus != null) {
                for (String sku : (List<String>) skus) {
                    if (!ids.contains(sku)) {
                        ids.add(sku);
                    }
                }
            }
            // With no ids to query, the listener gets an error and no product query is sent.
            if (ids.isEmpty()) {
                if (resultListener != null) {
                    resultListener.onResult(new BillingError((byte) 1, 6, "Error refreshing inventory (querying owned subscriptions)."), null);
                    return;
                }
            } else {
                // Product details are requested in batches of 20 ids.
                ArrayList batches = new ArrayList();
                // Example: 45 ids give 2 full batches (0-19, 20-39) and a remainder batch of 5
                // (40-44). 40 ids give exactly 2 batches and no remainder batch.
                int fullBatches = ids.size() / 20;
                int remainder = ids.size() % 20;
                for (int i = 0; i < fullBatches; i++) {
                    int start = i * 20;
                    // subList is a view of ids, so each batch is copied into its own list.
                    List batch = ids.subList(start, start + 20);
                    batches.add(new ArrayList(batch));
                }
                if (remainder != 0) {
                    int start = fullBatches * 20;
                    List batch = ids.subList(start, remainder + start);
                    batches.add(new ArrayList(batch));
                }
                int size = batches.size();
                int batchIndex = 0;
                int position = 0;
                while (position < size) {
                    Object obj = batches.get(position);
                    position++;
                    ArrayList batch = (ArrayList) obj;
                    // batchIndex counts from 1 and is raised before use. Each callback gets its
                    // own position plus the full batch list and the shared inventory.
                    batchIndex++;
                    new Bundle().putStringArrayList("ITEM_ID_LIST", batch);
                    Object[] products = new Object[1];
                    ProductRequestBuilder productBuilder = new ProductRequestBuilder();
                    productBuilder.productId = (String) batch.get(0);
                    productBuilder.productType = "subs";
                    products[0] = productBuilder.build();
                    FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
                    ArrayChecks.requireNonNullElements(1, products);
                    SessionKey productList = FrozenList.fromArray(1, products);
                    ProductQueryBuilder queryBuilder = new ProductQueryBuilder();
                    queryBuilder.setProductList(productList);
                    // Stops the whole loop, so later batches are not queried either.
                    if ((BaseFrozenList) queryBuilder.productList == null) {
                        ExceptionThrower.throwIllegalArgumentMessage("Product list must be set to a non empty list.");
                        return;
                    }
                    MultiCallbackHandler query = new MultiCallbackHandler(queryBuilder);
                    StoreClient client = (StoreClient) purchaseManager.client;
                    InventoryBatchCallback callback = new InventoryBatchCallback();
                    callback.inventory = inventory;
                    callback.batchIndex = batchIndex;
                    callback.batches = batches;
                    callback.listener = resultListener;
                    client.queryProducts(query, callback);
                }
            }
        } else if (listener != null) {
            listener.onResult(new BillingError((byte) 1, responseCode, "Error refreshing inventory (querying owned subscriptions)."), null);
        }
    }

    @Override
    public DataSink getRequestSpec() {
        return (BufferedDataSink) this.tertiary;
    }

    public RequestRecord build() {
        if ("".isEmpty()) {
            return new RequestRecord((String) this.secondary, (Long) this.primary, (RecordPayload) this.tertiary);
        }
        ExceptionThrower.throwIllegalStateMessage("Missing required properties:".concat(""));
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Only kind 0 compares by value; every other kind uses identity.
        switch (this.kind) {
            case 0:
                GenericDeclaration genericDeclaration = (GenericDeclaration) this.primary;
                String str = (String) this.secondary;
                // With proxied type variables, only proxies backed by BoundsMethodProxy can match,
                // and the name, declaration and bounds must all be equal. Otherwise any
                // TypeVariable with the same name and declaration matches, whatever its bounds.
                if (TypeFeatures.proxyTypeVariables) {
                    if (obj == null || !Proxy.isProxyClass(obj.getClass()) || !(Proxy.getInvocationHandler(obj) instanceof BoundsMethodProxy)) {
                        return false;
                    }
                    ProductDetailsRequest boundsMethodProxy = ((BoundsMethodProxy) Proxy.getInvocationHandler(obj)).target;
                    return str.equals((String) boundsMethodProxy.secondary) && genericDeclaration.equals((GenericDeclaration) boundsMethodProxy.primary) && ((SessionKey) this.tertiary).equals((SessionKey) boundsMethodProxy.tertiary);
                }
                if (!(obj instanceof TypeVariable)) {
                    return false;
                }
                TypeVariable typeVariable = (TypeVariable) obj;
                return str.equals(typeVariable.getName()) && genericDeclaration.equals(typeVariable.getGenericDeclaration());
            default:
                return super.equals(obj);
        }
    }

    @Override
    public Object get() {
        // Resolves the context and both providers first. The getClass calls then throw
        // NullPointerException before anything is built.
        Context context = (Context) ((CallbackListener) this.primary).target;
        ChainableFunction chainableFunction = (ChainableFunction) ((ItemProvider) this.secondary).get();
        SessionFileSerializer sessionFileSerializer = (SessionFileSerializer) ((ItemProvider) this.tertiary).get();
        context.getClass();
        chainableFunction.getClass();
        sessionFileSerializer.getClass();
        SerializerAction serializerAction = new SerializerAction(sessionFileSerializer, (byte) 2);
        MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(serializerAction, (byte) 5);
        return ColumnCallback.create(sessionFileSerializer, multiCallbackHandler, ProviderUtils.lazy(chainableFunction), new ContextBound(context, (byte) 1));
    }

    @Override
    public DataSource getSource() {
        return (ItemSource) this.secondary;
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 0:
                // Bounds are left out, so the hash agrees with both equals branches, one of which
                // ignores bounds.
                return ((GenericDeclaration) this.primary).hashCode() ^ ((String) this.secondary).hashCode();
            default:
                return super.hashCode();
        }
    }

    /**
     * Metadata entries whose value equals the startup marker string are read as initializer class
     * names.
     */
    public void initializeFromMetadata(Bundle bundle) {
        HashSet discovered = (HashSet) this.secondary;
        String startupValue = ((Context) this.tertiary).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by all roots, so a cycle that spans them is still
                // caught.
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // getString with a null default yields null for non-string values, so those
                    // entries never match.
                    if (startupValue.equals(bundle.getString(key, null))) {
                        Class<StartupInitializer> initializerType = StartupInitializer.class;
                        Class component = Class.forName(key);
                        // Classes that don't implement StartupInitializer are skipped without an
                        // error.
                        if (initializerType.isAssignableFrom(component)) {
                            discovered.add(component);
                        }
                    }
                }
                // discovered is a field and keeps entries from earlier calls. Those are not
                // rebuilt, because initializeComponent returns cached results.
                for (Class component : (HashSet<Class>) discovered) {
                    initializeComponent(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupError(e, (byte) 6);
            }
        }
    }

    /**
     * Depth-first build in which each dependency is created before its dependent. Each component
     * is created at most once per instance, and later calls return the cached result.
     */
    public Object initializeComponent(Class component, HashSet initializing) {
        HashMap initialized = (HashMap) this.primary;
        boolean tracing = TraceState.isEnabled();
        Object result;
        try {
            if (tracing) {
                ProviderUtils.beginSection(component.getSimpleName());
            }
            // A component still in progress that is reached again means a dependency cycle.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!initialized.containsKey(component)) {
                // Marked as in progress before its dependencies run, so a dependency that points
                // back to it is caught by the check above.
                initializing.add(component);
                try {
                    // Each initializer needs a no-argument constructor.
                    StartupInitializer initializer = (StartupInitializer) component.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    result = initializer.create((Context) this.tertiary);
                    // Unmarked only after create succeeds. A failure leaves it marked, but the
                    // StartupError ends the run anyway.
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable e) {
                    throw new StartupError(e, (byte) 6);
                }
            } else {
                result = initialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    public void schedule(TransportContextData transportContext, int attemptNumber, boolean force) {
        UploadSchedule schedule = (UploadSchedule) this.tertiary;
        Context context;
        ComponentName serviceName = new ComponentName(context = (Context) this.primary, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // The job id is a checksum of package, backend, priority and extras.
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.backendName;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        UploadPriority priority = transportContext.priority;
        checksum.update(buffer.putInt(PriorityCodes.toValue(priority)).array());
        byte[] extras = transportContext.extras;
        if (extras != null) {
            checksum.update(extras);
        }
        // The Adler-32 value fits in 32 unsigned bits, so the cast keeps those bits and the id may
        // be negative. The same inputs always give the same id.
        int jobId = (int) checksum.getValue();
        pending: {
            // Unless forced, scheduling is skipped when the pending job with this id already has
            // an attempt number at or above this one.
            if (!force) {
                Iterator<JobInfo> iterator = jobScheduler.getAllPendingJobs().iterator();
                JobInfo info;
                int scheduledAttempt;
                do {
                    if (!iterator.hasNext()) {
                        break pending;
                    }
                    info = iterator.next();
                    // getInt returns 0 when the key is absent, so such a job never blocks a first
                    // attempt.
                    scheduledAttempt = ((BaseBundle) info.getExtras()).getInt("attemptNumber");
                } while (info.getId() != jobId);
                if (scheduledAttempt >= attemptNumber) {
                    Logger2.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                    return;
                }
            }
        }
        // No stored row means no backend wait, and 0 is used as the next request time.
        Cursor cursor = ((EventDatabase) this.secondary).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityCodes.toValue(priority))});
        Long nextRequest;
        try {
            if (cursor.moveToNext()) {
                nextRequest = cursor.getLong(0);
            } else {
                nextRequest = 0L;
            }
        } finally {
            cursor.close();
        }
        long nextRequestMs = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceName);
        builder.setMinimumLatency(schedule.getDelay(priority, nextRequestMs, attemptNumber));
        Set flags = ((ScheduleEntry) schedule.configs.get(priority)).flags;
        if (flags.contains(ScheduleFlag.NETWORK_UNMETERED)) {
            // 2 is JobInfo's unmetered network type; 1 means any network.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(ScheduleFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(ScheduleFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // The extras let the job service rebuild the transport context. PersistableBundle has no
        // byte array type, so the extras travel as Base64 text.
        PersistableBundle bundle = new PersistableBundle();
        ((BaseBundle) bundle).putInt("attemptNumber", attemptNumber);
        ((BaseBundle) bundle).putString("backendName", backendName);
        ((BaseBundle) bundle).putInt("priority", PriorityCodes.toValue(priority));
        if (extras != null) {
            ((BaseBundle) bundle).putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);
        // The delay is computed again with the same arguments, only for the log line.
        Object[] args = {transportContext, jobId, schedule.getDelay(priority, nextRequestMs, attemptNumber), nextRequest, attemptNumber};
        if (Log.isLoggable("TRuntime.JobInfoScheduler", 3)) {
            Log.d("TRuntime.JobInfoScheduler",
                    String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    args));
        }
        // JobScheduler replaces a pending job with the same id, so a retry overwrites the older
        // request.
        jobScheduler.schedule(builder.build());
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // For kind 0 this is the type variable's name.
                return (String) this.secondary;
            default:
                return super.toString();
        }
    }

    public ProductDetailsRequestLibraryCopy(Context context) {
        this.kind = (byte) 1;
        // Keeps the application context, so the singleton never holds on to an activity.
        this.tertiary = context.getApplicationContext();
        this.secondary = new HashSet();
        this.primary = new HashMap();
    }

    public ProductDetailsRequestLibraryCopy(Matcher matcher, String str) {
        this.kind = (byte) 28;
        this.primary = matcher;
        this.secondary = new MatchGroups(this);
    }

    public ProductDetailsRequestLibraryCopy(URL url, RequestOptions options, String str) {
        this.kind = (byte) 8;
        this.primary = url;
        this.tertiary = options;
        this.secondary = str;
    }

    public ProductDetailsRequestLibraryCopy(GenericDeclaration genericDeclaration, String name, Type[] bounds) {
        this.kind = (byte) 0;
        // Type variable bounds may not be primitive types.
        TypeChecks.rejectPrimitives(bounds, "bound for type variable");
        // getClass is used only as a null check, as on the name below.
        genericDeclaration.getClass();
        this.primary = genericDeclaration;
        name.getClass();
        this.secondary = name;
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        SessionKey boundList;
        // An empty bounds array maps to the shared empty list.
        if (bounds.length == 0) {
            boundList = SessionKey.EMPTY;
        } else {
            // Cloned so later changes to the caller's array don't reach the stored bounds; null
            // elements are rejected.
            Object[] copy = (Object[]) bounds.clone();
            ArrayChecks.requireNonNullElements(copy.length, copy);
            boundList = FrozenList.fromArray(copy.length, copy);
        }
        this.tertiary = boundList;
    }

    public ProductDetailsRequestLibraryCopy(ExecutorService executorService, ExecutorService executorService2) {
        this.kind = (byte) 2;
        executorService.getClass();
        executorService2.getClass();
        this.primary = new SerialWorker(executorService);
        this.secondary = new SerialWorker(executorService);
        ViewBinder.acceptNullable(null);
        this.tertiary = new SerialWorker(executorService2);
    }

    public ProductDetailsRequestLibraryCopy(AlertDialogBuilder context) {
        this.kind = (byte) 7;
        this.primary = context;
        SocketSource socketSource = (SocketSource) context.source;
        // Null checks on the source and sink before they are wrapped.
        socketSource.getClass();
        this.secondary = new ItemSource(socketSource);
        SocketSink socketSink = (SocketSink) context.sink;
        socketSink.getClass();
        this.tertiary = new BufferedDataSink(socketSink);
    }
}
