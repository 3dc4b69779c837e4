package com.melsavik.ui;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The measurement backend that its components share (each component keeps it as its backend): the
 * context, the clock, the worker and the logger, the components it creates on start, and the counts
 * of created and initialized components. The static checks stop a component from being used before
 * it exists or before it was initialized.
 */
public final class BackendWrapper {

    public final Context context;

    /** Components built so far; InitializableComponent2 adds one each. */
    public int componentCount;
    /** Components that finished initialize(). */
    public final AtomicInteger initializedCount = new AtomicInteger();

    public boolean started;
    public final long startTime;

    /** The data collection flag the app set; null until set, then collection follows it. */
    public Boolean defaultDataCollection;

    public ClockSource clock;
    public EventLogger logger;
    public BackendTask task;
    public BackendTask backendTask;
    public BackendTask worker;
    public ServiceLog log;
    public EventSink eventSink;
    public EventUtils utils;
    public ParamSanitizer paramSanitizer;
    public SettingsHolder settings;
    public AppSettings appSettings;
    public AppConfig config;
    public ConfigReader configReader;
    public ConsentManager consentManager;
    public AppIdentity identity;
    public AppIdStore appIdStore;
    public JobSchedulerWrapper jobScheduler;
    public BatchUploader batchUploader;
    public TriggerContext triggers;
    public TriggerStorage storage;
    public MeasurementHelper measurementHelper;
    public SessionManager sessionManager;
    public ScreenTracker screenTracker;
    public ScreenReporter reporter;
    public MainThreadPresenter presenter;
    public ServiceWrapper serviceWrapper;

    public BackendWrapper(Context context) {
        this.context = context;
        this.startTime = System.currentTimeMillis();
    }

    /** Collection is on unless the app turned it off. */
    public boolean isDataCollectionEnabled() {
        return defaultDataCollection == null || defaultDataCollection;
    }

    /** Measurement runs once the backend has started and collection is on. */
    public boolean isEnabled() {
        return started && isDataCollectionEnabled();
    }

    /** Events go out only while measurement is on and the uploader exists. */
    public boolean canUpload() {
        return isEnabled() && batchUploader != null;
    }

    public AppIdentity getIdentity() {
        checkInitialized(identity);
        return identity;
    }

    public ScreenTracker getScreenTracker() {
        checkInitialized(screenTracker);
        return screenTracker;
    }

    public AppIdStore getStore() {
        requireNonNullComponent(appIdStore);
        return appIdStore;
    }

    public ScreenReporter getReporter() {
        requireNonNullComponent(reporter);
        return reporter;
    }

    /** The component must exist. */
    public static void requireNonNullComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** The component must exist and, when it is initialized once, have been initialized. */
    public static void requireInitialized(Object component) {
        requireNonNullComponent(component);
        if (component instanceof InitializableComponent2 && !((InitializableComponent2) component).initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public static void checkInitialized(Object component) {
        requireInitialized(component);
    }

    public static void ensureInitialized(Object component) {
        requireInitialized(component);
    }

    public static void ensureInit(Object component) {
        requireInitialized(component);
    }

    public static void checkInit(Object component) {
        requireInitialized(component);
    }

    public static void checkReady(Object component) {
        requireInitialized(component);
    }

    public static void requireReady(Object component) {
        requireInitialized(component);
    }

    public static void requireClock(Object component) {
        requireInitialized(component);
    }

    public static void requireStorage(Object component) {
        requireInitialized(component);
    }

    public static void requireService(Object component) {
        requireInitialized(component);
    }

    public static void checkComponent(Object component) {
        requireInitialized(component);
    }

    public static void requireBackend(Object component) {
        requireNonNullComponent(component);
    }

    public static void requireNonNullService(Object component) {
        requireNonNullComponent(component);
    }
}
