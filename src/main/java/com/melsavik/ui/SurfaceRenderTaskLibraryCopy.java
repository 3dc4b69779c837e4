package com.melsavik.ui;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Range;
import jxl.format.Border;
import jxl.format.CellFormat;
import jxl.format.RGB;

/*
 * Not built. R8 merged these library internals into SurfaceRenderTask (the same kind byte and
 * target slot pick the role); they were moved here unchanged, each run() case as a method kindN
 * holding the case body (constructors renamed to the copy's name). No app code creates these
 * kinds (their creators are other library copies: AppBroadcastReceiver, ScheduledTask,
 * ScheduledRefresher, ExecutorCallback, the phenotype default of AiJobResultRunnable), and the
 * served libraries run their own:
 * - kinds 2-5: Play services' availability notification cancel and GoogleApiClient disconnects;
 * - kind 6 (ConfigSource constructor): a no-op task; kind 7: a locked runnable;
 * - kind 9: Play Billing's connection timeout; kind 10 (no-arg constructor): Guava's
 *   TimeoutFuture fire; kind 11: an executor callback under its lock;
 * - kinds 8, 12-16, 21, default (UploadControllerHolder/UploadController constructors):
 *   Firebase/Play measurement (raw events, service disconnect, backgrounding, upload
 *   controller start-up, trigger registration);
 * - kinds 17-20: phenotype/GMS future listeners (rethrow on the main thread, flag update and
 *   storage info registration).
 */
final class SurfaceRenderTaskLibraryCopy implements Runnable {
    public final byte kind;

    public Object target;

    /**
     * The boolean is not read; this constructor always builds kind 12, which flushes the holder's
     * controller.
     */
    public SurfaceRenderTaskLibraryCopy(UploadControllerHolder holder, boolean flag) {
        this.kind = 12;// 0xc
        this.target = holder;
    }

    public SurfaceRenderTaskLibraryCopy(ConfigSource configSource, TaskPayload payload) {
        this.kind = (byte) 6;
        this.target = payload;
    }

    /**
     * General constructor; b selects the job in run() and obj must match the type that case
     * expects.
     */
    public SurfaceRenderTaskLibraryCopy(Object obj, byte b) {
        this.kind = (byte) b;
        this.target = obj;
    }

    /**
     * target stays null here; kind 10 then does nothing because it checks for null first.
     */
    public SurfaceRenderTaskLibraryCopy() {
        this.kind = (byte) 10;
    }

    public SurfaceRenderTaskLibraryCopy(UploadController controller, UploadSettings settings) {
        this.kind = (byte) 16;
        this.target = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                kind2();
                return;
            case 3:
                kind3();
                return;
            case 4:
                kind4();
                return;
            case 5:
                kind5();
                return;
            case 6:
                kind6();
                return;
            case 7:
                kind7();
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
            case 19:
                kind19();
                return;
            case 20:
                kind20();
                return;
            case 21:
                kind21();
                return;
            default:
                kindDefault();
                return;
        }
    }

    void kind2() {
        AvailabilityRequest request = (AvailabilityRequest) this.target;
        Context context = request.context;
        // getAndSet makes this run once per process even if several requests arrive.
        if (!PlayServicesUtil.startupLogged.getAndSet(true)) {
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                if (notificationManager != null) {
                    // 10436 is the notification id this code cancels.
                    notificationManager.cancel(10436);
                }
            } catch (SecurityException e) {
                Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
            }
        }
        return;
    }

    void kind3() {
        ((ClientConnection) this.target).disconnect();
        return;
    }

    void kind4() {
        ConnectionLogger connectionLogger = ((ClientConnection) ((ListHolder) this.target).payload).logger;
        connectionLogger.log(connectionLogger.getClass().getName().concat(" disconnecting because it was signed out."));
        return;
    }

    void kind5() {
        ((SignInConnectionListener) this.target).signInManager.deliver(new ConnectionResult(4, null, null));
        return;
    }

    void kind6() {
        return;
    }

    void kind7() {
        LockedHolder lockedHolder = (LockedHolder) this.target;
        // The lock is held around runLocked and released in finally even if it throws.
        Lock lock = (Lock) lockedHolder.guardLock;
        lock.lock();
        try {
            LockedHolder.runLocked(lockedHolder);
        } finally {
            lock.unlock();
        }
        return;
    }

    void kind8() {
        RepositoryFacade driver = (RepositoryFacade) this.target;
        try {
            SQLiteDatabase database = driver.getDatabase();
            ContentValues values = new ContentValues();
            // Clears elapsed_time on every row of raw_events; a null where clause updates
            // all rows.
            values.put("elapsed_time", Long.valueOf(0L));
            database.update("raw_events", values, null, null);
        } catch (SQLiteException e2) {
            ClockSource clockSource = ((BackendWrapper) driver.backend).clock;
            BackendWrapper.checkInitialized(clockSource);
            clockSource.errorLog.logValue(e2, "Failed to remove elapsed times from raw events table");
        }
        return;
    }

    void kind9() {
        BillingHolder billingHolder = (BillingHolder) this.target;
        BillingConnection billingConnection = billingHolder.client;
        // State is reset before the timeout status is published so listeners see the
        // connection as idle.
        billingConnection.setState(0);
        billingConnection.setStatus(StatusCodes.TIMEOUT, ExecutionMode.EXECUTE_ASYNC_TIMEOUT);
        billingHolder.notifyStatus(StatusCodes.TIMEOUT);
        return;
    }

    void kind10() {
        TimeoutFuture timeoutFuture = (TimeoutFuture) this.target;
        if (timeoutFuture != null) {
            CallbackFuture callbackFuture = timeoutFuture.inner;
            if (callbackFuture != null) {
                // target is cleared first so a second run of this task does nothing.
                this.target = null;
                if (callbackFuture.isDone()) {
                    Object value = timeoutFuture.value;
                    if (value == null) {
                        // A finished inner future is copied directly; the CAS from null
                        // means a value set elsewhere first wins and cleanup runs only for
                        // the winner.
                        if (callbackFuture.isDone()) {
                            Object futureValue = TimeoutFuture.getFutureValue(callbackFuture);
                            if (FutureHelper.helper.casValue(timeoutFuture, null, futureValue)) {
                                TimeoutFuture.cleanUp(timeoutFuture);
                            }
                            return;
                        }
                        SetFuture setFuture = new SetFuture(timeoutFuture, callbackFuture);
                        // If the outer future is still unset, a SetFuture is installed and
                        // attached as a listener to copy the inner result later.
                        if (FutureHelper.helper.casValue(timeoutFuture, null, setFuture)) {
                            try {
                                callbackFuture.addListener(setFuture, DirectExecutor.INSTANCE);
                                return;
                            } catch (Throwable th) {
                                Failure failure;
                                try {
                                    failure = new Failure(th);
                                } catch (Exception | Error e) {
                                    failure = Failure.FALLBACK;
                                }
                                // If attaching the listener fails, the outer future is
                                // failed, but only if it still holds this SetFuture.
                                FutureHelper.helper.casValue(timeoutFuture, setFuture, failure);
                                return;
                            }
                        }
                        value = timeoutFuture.value;
                    }
                    // A cancelled outer future passes cancellation on to the inner one,
                    // keeping the interrupt flag.
                    if (value instanceof Cancellation) {
                        callbackFuture.cancel(((Cancellation) value).wasInterrupted);
                    }
                } else {
                    try {
                        Delayed timeoutTask = timeoutFuture.timeoutTask;
                        timeoutFuture.timeoutTask = null;
                        String str = "Timed out";
                        String message;
                        try {
                            if (timeoutTask != null) {
                                // A delay past 10 ms means the timeout fired late, and the
                                // amount is added to the message; e.g. a delay of -25
                                // reads "timeout delayed by 25 ms".
                                long abs = Math.abs(timeoutTask.getDelay(TimeUnit.MILLISECONDS));
                                if (abs > 10L) {
                                    str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                }
                            }
                            message = str + ": " + callbackFuture.toString();
                        } catch (Throwable th) {
                            if (FutureHelper.helper.casValue(timeoutFuture, null, new Failure(new TimeoutCause(str)))) {
                                TimeoutFuture.cleanUp(timeoutFuture);
                            }
                            throw th;
                        }
                        if (FutureHelper.helper.casValue(timeoutFuture, null, new Failure(new TimeoutCause(message)))) {
                            TimeoutFuture.cleanUp(timeoutFuture);
                        }
                    } finally {
                        // The inner future is always cancelled with interruption once the
                        // timeout fires.
                        callbackFuture.cancel(true);
                    }
                }
            }
        }
        return;
    }

    void kind11() {
        ExecutorCallback executorCallback = (ExecutorCallback) this.target;
        // The delegate runs while holding the callback's lock.
        synchronized (executorCallback.lock) {
            ((Delegate) executorCallback.delegate).execute();
        }
        return;
    }

    void kind12() {
        ((UploadController) ((UploadControllerHolder) this.target).controller).flush();
        return;
    }

    void kind13() {
        MeasurementService measurementService = ((ServiceHolder) this.target).service;
        Context context = ((BackendWrapper) measurementService.backend).context;
        measurementService.disconnect(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
        return;
    }

    void kind14() {
        MeasurementService measurementService = ((ServiceHolder) ((BackgroundTask) this.target).holder).service;
        BackendWrapper backendWrapper = (BackendWrapper) measurementService.backend;
        // The service work is posted to the backend task rather than run on this thread.
        BackendWrapper.checkInitialized(backendWrapper.backendTask);
        backendWrapper.backendTask.execute(new ServiceRunnable(measurementService, (byte) 0));
        return;
    }

    void kind15() {
        ScheduledTask scheduledTask = (ScheduledTask) this.target;
        AppBackgroundTracker appBackgroundTracker = (AppBackgroundTracker) scheduledTask.owner.payload;
        appBackgroundTracker.flush();
        BackendWrapper backendWrapper = (BackendWrapper) appBackgroundTracker.backend;
        ClockSource clockSource = backendWrapper.clock;
        Context context = backendWrapper.context;
        BackendWrapper.checkInitialized(clockSource);
        clockSource.logger.log("Application going to the background");
        // The background flag is set in app settings before inBackground so later reads
        // agree.
        BackendWrapper.checkReady(backendWrapper.appSettings);
        backendWrapper.appSettings.backgroundFlag.set(true);
        appBackgroundTracker.flush();
        appBackgroundTracker.inBackground = true;
        AppConfig appConfig = backendWrapper.config;
        // Engagement is recorded and its listener cancelled only when the config is not
        // enabled; endMillis is the end time passed along.
        if (!appConfig.isEnabled()) {
            long j = scheduledTask.endMillis;
            UserEngagementTracker userEngagementTracker = appBackgroundTracker.engagement;
            userEngagementTracker.recordEngagement(false, false, j);
            userEngagementTracker.listener.cancel();
        }
        long j2 = scheduledTask.startMillis;
        BackendWrapper.checkInitialized(clockSource);
        clockSource.backgroundLog.logValue(j2, "Application backgrounded at: timestamp_millis");
        TriggerContext triggerContext = backendWrapper.triggers;
        BackendWrapper.requireInitialized(triggerContext);
        triggerContext.flush();
        BackendWrapper triggerBackend = (BackendWrapper) triggerContext.backend;
        triggerContext.checkRunning();
        MeasurementService service = triggerBackend.getMeasurementService();
        service.check();
        service.prepare();
        // The schedule is posted unless the service is ready and its config version is
        // below 242600; breaking out skips the post.
        postSchedule: {
            if (service.isReady()) {
                ConfigReader configReader = ((BackendWrapper) service.backend).configReader;
                BackendWrapper.checkReady(configReader);
                if (configReader.getVersion() < 242600) {
                    break postSchedule;
                }
            }
            MeasurementService service2 = triggerBackend.getMeasurementService();
            service2.check();
            service2.prepare();
            service2.post(new ServiceTask(service2, service2.getSchedule(true), (byte) 1));
        }
        if (appConfig.isFlagEnabled(null, FlagKeys.SGTM_ENABLED)) {
            ConfigReader configReader = backendWrapper.configReader;
            BackendWrapper.checkReady(configReader);
            long j3;
            // Allowed packages use a fixed 1000 ms latency; others take BATCH_LATENCY from
            // config.
            if (configReader.isPackageAllowed(context.getPackageName(), appConfig.appId)) {
                j3 = 1000L;
            } else {
                j3 = appConfig.getLongValue(context.getPackageName(), FlagKeys.BATCH_LATENCY);
            }
            BackendWrapper.checkInitialized(clockSource);
            clockSource.debugLog.logValue(j3, "[sgtm] Scheduling batch upload with minimum latency in millis");
            BackendWrapper.checkInit(backendWrapper.batchUploader);
            backendWrapper.batchUploader.schedule(j3);
        }
        return;
    }

    void kind16() {
        // One-time startup: each part is built and initialised in order before being
        // stored, then completeness is checked.
        UploadController uploadController = (UploadController) this.target;
        uploadController.getTaskRunner().checkRunning();
        uploadController.secondaryUploader = new ListHolder(uploadController);
        RepositoryFacade databaseFacade = new RepositoryFacade(uploadController);
        databaseFacade.init();
        uploadController.repository = databaseFacade;
        NetworkConfig networkConfig = uploadController.networkConfig;
        AppConfig appConfig = uploadController.getAppConfig();
        // networkConfig must be non-null before it becomes the app config.
        Preconditions.checkNotNull(networkConfig);
        appConfig.config = networkConfig;
        SecondaryUploader secondaryUploader = new SecondaryUploader(uploadController);
        secondaryUploader.init();
        uploadController.secondaryLoop = secondaryUploader;
        TimerUploader timerUploader = new TimerUploader(uploadController);
        timerUploader.init();
        uploadController.timerUploader = timerUploader;
        NetworkUploader networkUploader = new NetworkUploader(uploadController, (byte) 1);
        networkUploader.init();
        uploadController.networkUploader = networkUploader;
        ReportUploader reportUploader = new ReportUploader(uploadController);
        reportUploader.init();
        uploadController.reportUploader = reportUploader;
        uploadController.holder = new UploadControllerHolder(uploadController);
        // A count mismatch is logged but startup still goes on and marks the controller
        // initialised.
        if (uploadController.uploadInitCount != uploadController.uploadInitExpected) {
            uploadController.getLogger().errorLog.logValues("Not all upload components initialized", uploadController.uploadInitCount, uploadController.uploadInitExpected);
        }
        // initialized is set before pruning and flushing, which run after it.
        uploadController.initialized.set(true);
        uploadController.getLogger().debugLog.log("UploadController is now fully initialized");
        uploadController.getTaskRunner().checkRunning();
        RepositoryFacade repositoryFacade = uploadController.repository;
        UploadController.requireDatabase(repositoryFacade);
        repositoryFacade.prune();
        RepositoryFacade repositoryFacade2 = uploadController.repository;
        UploadController.requireDatabase(repositoryFacade2);
        repositoryFacade2.checkRunning();
        repositoryFacade2.checkNotNull();
        if (repositoryFacade2.hasTriggerTable()) {
            // A TRIGGER_WINDOW of 0 turns off stale trigger deletion.
            if (((Long) FlagKeys.TRIGGER_WINDOW.resolveValue(null)).longValue() != 0L) {
                SQLiteDatabase database = repositoryFacade2.getDatabase();
                BackendWrapper backendWrapper = (BackendWrapper) repositoryFacade2.backend;
                // Rows whose timestamp is further than the window from now, in either
                // direction, are deleted.
                int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)",
                        new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(FlagKeys.TRIGGER_WINDOW.resolveValue(null))});
                if (delete > 0) {
                    ClockSource clockSource = backendWrapper.clock;
                    BackendWrapper.checkInitialized(clockSource);
                    clockSource.debugLog.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                }
            }
        }
        // A zero lastUpdate means it was never set, so it starts from now.
        if (uploadController.secondaryLoop.lastUpdate.getValue() == 0L) {
            PersistedLong persistedLong = uploadController.secondaryLoop.lastUpdate;
            persistedLong.setCachedValue(System.currentTimeMillis());
        }
        uploadController.flush();
        return;
    }

    void kind17() {
        // Thrown from the main handler so the failure surfaces on the main thread with the
        // original cause.
        throw new RuntimeException(((ExecutionException) this.target).getCause());
    }

    void kind18() {
        ComponentRegistry componentRegistry = (ComponentRegistry) this.target;
        try {
            CollectionUtils2.awaitResult(componentRegistry);
        } catch (ExecutionException e3) {
            // The failure is posted to the main thread as kind 17 rather than thrown on
            // this worker thread.
            SurfaceRenderTaskLibraryCopy rethrowTask = new SurfaceRenderTaskLibraryCopy(e3, (byte) 17);
            CloseQuietly.getMainHandler().post(rethrowTask);
        }
        return;
    }

    void kind19() {
        FlagUpdateListener flagUpdateListener = (FlagUpdateListener) this.target;
        try {
            CollectionUtils2.awaitResult(flagUpdateListener);
        } catch (Exception e4) {
            Log.w("PhFlagUpdateRegistry", "Failed to register flag update listener which may lead to stale flags.", e4);
        }
        return;
    }

    void kind20() {
        StorageInfoListener storageInfoListener = (StorageInfoListener) this.target;
        try {
            CollectionUtils2.awaitResult(storageInfoListener);
        } catch (Exception e5) {
            // Level 3 is Log.DEBUG; the failure is logged only when debug logging is on
            // for this tag.
            if (Log.isLoggable("StorageInfoHandler", 3)) {
                Log.d("StorageInfoHandler", "Failed to get storage info from GMS", e5);
            }
        }
        return;
    }

    void kind21() {
        BackendWrapper backendWrapper = (BackendWrapper) ((AppBroadcastReceiver) this.target).target;
        BackendWrapper.checkInit(backendWrapper.batchUploader);
        backendWrapper.batchUploader.schedule((Long) FlagKeys.BATCH_INTERVAL.resolveValue(null));
        return;
    }

    /**
     * The run() default: kinds above 21 (BackendWrapper target).
     */
    void kindDefault() {
        BackendWrapper backendWrapper = (BackendWrapper) this.target;
        ConfigReader configReader = backendWrapper.configReader;
        TriggerContext triggerContext = backendWrapper.triggers;
        BackendWrapper.checkReady(configReader);
        configReader.flush();
        // Mode 1 allows registration: any pending trigger task is cancelled and a new
        // batch runs on a fresh thread.
        if (configReader.getMode() == 1L) {
            BackendWrapper.requireInitialized(triggerContext);
            triggerContext.flush();
            TriggerTask triggerTask = triggerContext.trigger;
            if (triggerTask != null) {
                triggerTask.cancel();
            }
            BackendWrapper.requireInitialized(triggerContext);
            BatchRunnable batchRunnable = new BatchRunnable(triggerContext, (byte) 3);
            new Thread(batchRunnable).start();
        } else {
            ClockSource clockSource = backendWrapper.clock;
            BackendWrapper.checkInitialized(clockSource);
            clockSource.warnLog.log("registerTrigger called but app not eligible");
        }
        return;
    }
}
