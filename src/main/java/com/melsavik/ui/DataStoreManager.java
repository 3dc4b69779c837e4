/*
 * Builds one preferences data store for the given name, bound to a task scope made from the IO
 * dispatcher context plus a supervisor job. The constructor first composes that execution context.
 * It then creates a delegate and, under the delegate's lock, builds file storage, a migration init
 * task and the store core, caching the result on the delegate. The resulting store is kept in
 * dataStore. The static array describes the "dataStore" accessor as a reflective property
 * reference.
 */
package com.melsavik.ui;

import android.content.Context;

import java.util.List;

public final class DataStoreManager {

    /**
     * Single-element array holding the property reference built in the static block.
     */
    public static final ReflectedProperty[] dataStoreProperties;

    public final String name;

    public final ThreadLocal threadLocal;

    public final PreferencesStore dataStore;

    static {
        final DelegatedPropertyReference dataStoreReference = new DelegatedPropertyReference(CallableRef.NO_RECEIVER,
                DataStoreManager.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        dataStoreProperties = new ReflectedProperty[]{dataStoreReference};
    }

    public DataStoreManager(Context context, String name) {
        this.name = name;
        this.threadLocal = new ThreadLocal<>();

        // The type bytes select the callback's behaviour: 0 is given to the corruption handler,
        // and 1 produces the migration list.
        final DataStoreManagerCallback corruptionCallback = new DataStoreManagerCallback(this, (byte) 0);
        final CorruptionHandler corruptionHandler = new CorruptionHandler(corruptionCallback, (byte) 5);
        final DataStoreManagerCallback migrationsProducer = new DataStoreManagerCallback(this, (byte) 1);
        final DispatcherSet dispatchers = DefaultDispatchers.INSTANCE;

        // Adds a supervisor job to the IO context, keeping the interceptor last
        ExecutionContext scopeContext = DispatcherHolder.IO;
        // The job is added to the IO context so that any interceptor found there stays last in the
        // combined context.
        final SupervisorScopeJob job = new SupervisorScopeJob();
        if (job != EmptyContext.INSTANCE) {
            // Removing the job's key first drops any element with the same key, so the new job
            // replaces it.
            final ExecutionContext remaining = scopeContext.minusKey(job.getKey());
            final EmptyContext empty = EmptyContext.INSTANCE;
            if (remaining == empty) {
                scopeContext = job;
            } else {
                final InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                final ContextInterceptor interceptor = (ContextInterceptor) remaining.get(interceptorKey);
                if (interceptor == null) {
                    scopeContext = new CombinedExecutionContext(remaining, job);
                } else {
                    final ExecutionContext left = remaining.minusKey(interceptorKey);
                    // For example, an IO context holding only an interceptor leaves nothing here,
                    // so the result is the job combined with the interceptor.
                    if (left == empty) {
                        scopeContext = new CombinedExecutionContext(job, interceptor);
                    } else {
                        final CombinedExecutionContext combined = new CombinedExecutionContext(left, job);
                        scopeContext = new CombinedExecutionContext(combined, interceptor);
                    }
                }
            }
        }

        final TaskScope scope = ScopeFactory.create(scopeContext);
        final DataStoreDelegate delegate = new DataStoreDelegate(name, corruptionHandler, migrationsProducer, scope);

        // The store is created once per delegate
        PreferencesStore store = (PreferencesStore) delegate.instance;
        // Double-checked creation: the store is built only if the delegate's instance is still
        // null once its lock is held.
        if (store == null) {
            synchronized (delegate.lock) {
                if ((PreferencesStore) delegate.instance == null) {
                    final Context applicationContext = context.getApplicationContext();
                    // Migrations are produced from the application context, not from the context
                    // passed in.
                    final List migrations = (List) migrationsProducer.invoke(applicationContext);
                    final PreferencesFileProvider fileProvider =
                            new PreferencesFileProvider(applicationContext, delegate, (byte) 0);
                    final Object storageLock = FileStorage.LOCK;
                    final PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
                    final PathProducer pathProducer = new PathProducer(fileProvider, (byte) 2);
                    final CoordinatorFactory coordinatorFactory = CoordinatorFactory.INSTANCE;
                    final FileStorage storage = new FileStorage(serializer, coordinatorFactory, pathProducer);
                    // The migration runner is the only init task given to the store core.
                    final List initTasks = CollectionUtils.listOf(new MigrationRunner(migrations, null, (byte) 3));
                    final StoreCore core = new StoreCore(storage, initTasks, corruptionHandler, scope);
                    final PreferencesStore preferencesStore = new PreferencesStore(core);
                    delegate.instance = new PreferencesStore(preferencesStore);
                }
                store = (PreferencesStore) delegate.instance;
            }
        }
        this.dataStore = store;
    }
}
