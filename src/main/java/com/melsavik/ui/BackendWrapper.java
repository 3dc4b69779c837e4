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

    // The components are the measurement library's internal types; none is in the build (firebase-analytics
    // is a stand-in), so each is kept as an Object until a built caller needs its type. The tasks are the
    // worker (BackendTask) that AbstractAndroidBackend.runTask checks.
    public Object clock;
    public Object logger;
    public BackendTask task;
    public BackendTask backendTask;
    public BackendTask worker;
    public Object log;
    public Object eventSink;
    public Object utils;
    public Object paramSanitizer;
    public Object settings;
    public Object appSettings;
    public Object config;
    public Object configReader;
    public Object consentManager;
    public Object identity;
    public Object appIdStore;
    public Object jobScheduler;
    public Object batchUploader;
    public Object triggers;
    public Object storage;
    public Object measurementHelper;
    public Object sessionManager;
    public Object screenTracker;
    public Object reporter;
    public Object presenter;
    public Object serviceWrapper;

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

    public Object getIdentity() {
        checkInitialized(identity);
        return identity;
    }

    public Object getScreenTracker() {
        checkInitialized(screenTracker);
        return screenTracker;
    }

    public Object getStore() {
        requireNonNullComponent(appIdStore);
        return appIdStore;
    }

    public Object getReporter() {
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
        // InitializableComponent2 (the other components' base) is not in the build: the worker is the one
        // initialized component checked here.
        if (component instanceof BackendTask && !((BackendTask) component).initialized) {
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
