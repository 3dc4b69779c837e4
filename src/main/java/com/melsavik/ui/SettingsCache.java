/*
 * Loads a settings snapshot from storage and keeps it in the volatile cachedSettings, while
 * scheduleFetch starts a remote fetch whose result is passed to StorageFunction. getSettings uses
 * double-checked locking, so once a snapshot is cached, later calls skip the disk load and the
 * executor tasks. The app id comes from the CachedKey, which memoizes it for every cache built
 * from the same key.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.StrictMode;

public final class SettingsCache {
    public static final SettingsFactory DEFAULT_FACTORY = new SettingsFactory((byte) 1);
    public static final CachedKey DEFAULT_OPTIONS;
    public final String appId;
    public final ExecutorHolder options;
    public final boolean enabled;
    public final DelegatingCallback sharedStore;
    public final ThreeViewHolder storage;
    public final EventNameSet timeProvider;
    public volatile ImageProcessor cachedSettings;

    public SettingsCache(ExecutorHolder executorHolder, CachedKey cachedKey) {
        this.options = executorHolder;
        Context context = executorHolder.context;
        String packageName = cachedKey.cachedName;
        // The name is computed by the key's source function only on first use and written back
        // into cachedKey.cachedName, so later caches sharing this CachedKey skip the call.
        if (packageName == null) {
            packageName = (String) cachedKey.source.apply(context);
            cachedKey.cachedName = packageName;
        }
        this.appId = packageName;
        this.enabled = cachedKey.enabled;
        this.timeProvider = cachedKey.options;
        this.cachedSettings = null;
        this.sharedStore = new DelegatingCallback((byte) 20);
        this.storage = new ThreeViewHolder(executorHolder, packageName);
    }

    public final ImageProcessor getSettings() {
        ImageProcessor imageProcessor = this.cachedSettings;
        // The fast path reads the volatile field without locking; the second read under the lock
        // stops two threads that both saw null from loading twice.
        if (imageProcessor == null) {
            synchronized (this) {
                imageProcessor = this.cachedSettings;
                if (imageProcessor == null) {
                    // Disk writes are allowed on this thread only for the load, and the old
                    // StrictMode policy is restored in finally even if loadFlagSnapshot throws.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
                    try {
                        imageProcessor = this.storage.loadFlagSnapshot();
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    // Subtracting 2 means the test skips statuses 17 and 18: 17 gives i = 15 and
                    // 18 gives 16, so for those no initializer is started and no task runs; status
                    // 5 gives i = 3 and goes through.
                    int i = ((SnapshotInfo) imageProcessor.info).status - 2;
                    if (i != 15 && i != 16) {
                        ExecutorHolder executorHolder = this.options;
                        executorHolder.initializer.ensureStarted();
                        // The loaded snapshot is kept and its config saved when enabled is set,
                        // file storage is on, or the token is non-empty; otherwise it is swapped
                        // for the default ConfigSnapshot with the same info.
                        if (this.enabled || this.storage.isFileStorageEnabled() || !((String) imageProcessor.token).isEmpty()) {
                            executorHolder.getExecutor().execute(new SettingsCacheTask(this, (byte) 2));
                            executorHolder.store.save((ConfigValues) imageProcessor.config, this.timeProvider, this.appId);
                            if (this.storage.isFileStorageEnabled()) {
                                executorHolder.getExecutor().execute(new SettingsCacheTask(this, (byte) 1));
                            }
                        } else {
                            executorHolder.getExecutor().execute(new SettingsCacheTask(this, (byte) 0));
                            ConfigSnapshot settingsBuilder = ConfigSnapshot.getDefaultInstance();
                            SnapshotInfo info = (SnapshotInfo) imageProcessor.info;
                            imageProcessor = new ImageProcessor(settingsBuilder, info);
                        }
                    }
                    // a state-17 snapshot is not cached when enabled is set
                    if (this.enabled && ((SnapshotInfo) imageProcessor.info).status == 17) {
                        return imageProcessor;
                    }
                    // Every other snapshot, the default substitute included, is published here and
                    // returned by later calls from the fast path.
                    this.cachedSettings = imageProcessor;
                    return imageProcessor;
                }
            }
        }
        return imageProcessor;
    }

    public final void scheduleFetch() {
        ThreeViewHolder threeViewHolder = this.storage;
        ExecutorHolder executorHolder = (ExecutorHolder) threeViewHolder.secondary;
        ConfigClient configClient = (ConfigClient) executorHolder.registryProvider.get();
        String name = (String) threeViewHolder.primary;
        RequestOptions requestOptions = configClient.api;
        StateHolder stateHolder = StateHolder.newAttached();
        stateHolder.owner = new PurchaseUpdateParams(name, (byte) 5);
        // The call for the storage's primary name is continued with FlagsTranslator on
        // DirectExecutor.INSTANCE, mapped through COPY_FLAG on the holder's executor, handed to
        // StorageFunction, and the chained future finally goes to a BackgroundTask; the stages
        // after the first run on this.options' executor.
        ResultFuture fetchFuture = ConfigClient.wrap(requestOptions.call(0, stateHolder.copyWithParams()).continueWith(DirectExecutor.INSTANCE, new FlagsTranslator()));
        ValueMapper2 skillIdFilter = ValueMapper2.COPY_FLAG;
        TaskExecutor executor = executorHolder.getExecutor();
        int i = BaseRequest.DEFAULT_STATE;
        ChainedFuture chainedFuture = new ChainedFuture(fetchFuture, skillIdFilter);
        fetchFuture.addListener(chainedFuture, SwipeCallback.wrapExecutor(executor, chainedFuture));
        StorageFunction storageFunction = new StorageFunction(threeViewHolder, (byte) 1);
        BaseRequest.transform(chainedFuture, storageFunction, this.options.getExecutor()).addListener(new BackgroundTask(this, chainedFuture, (byte) 18, false), this.options.getExecutor());
    }

    static {
        // DEFAULT_OPTIONS is built once at class load and shared, so the name the constructor
        // memoizes into it is shared as well.
        ValueMapper2 skillIdFilter = ValueMapper2.COPY_NOTE;
        int flags = EventNameSet.DEFAULT_FLAGS;
        DefaultEventNameSet strategy = DefaultEventNameSet.INSTANCE;
        DEFAULT_OPTIONS = new CachedKey(skillIdFilter, false, strategy);
    }
}
