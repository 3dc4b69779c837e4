package com.melsavik.ui;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;

/*
 * Not built. R8 merged these library runnables into DispatchRunnable (the same kind byte picks the
 * role); the (ErrorTask, Throwable) constructor (renamed to this class) and kinds 0, 5, 6, 7, 9,
 * 11, 12 and default were moved here unchanged. Nothing in the app creates them:
 * - 0: a serial executor's task wrapper (run, then scheduleNext; ThreadRunnable is not in the tree);
 * - 5, 6, 7 and the constructor: Crashlytics (CrashlyticsController state update, UserMetadata
 *   setUserId persisted on the common worker, CrashlyticsCore.logException writing a non-fatal);
 * - 9: Play services Tasks.call (the callable's result or exception into the task);
 * - 11: datatransport's JobInfoSchedulerService finishing its job;
 * - 12: the Countly SDK's ModuleContent delivering fetched contents (or buffering them);
 * - default: androidx.core's FontsContractCompat font-retrieved callback.
 * The served libraries run their own.
 */
final class DispatchRunnableLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * This constructor always makes a kind 7 task that records a non-fatal throwable.
     */
    public DispatchRunnableLibraryCopy(ErrorTask target, Throwable argument) {
        kind = 7;
        Map emptyMap = Collections.EMPTY_MAP;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ThreadRunnable threadRunnable = (ThreadRunnable) target;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // The next queued runnable is scheduled even when this one throws.
                    threadRunnable.scheduleNext();
                }
            }
            case 5:
                ((CrashReporter2) target).updateState((String) argument, Boolean.valueOf(false));
                return;
            case 6:
                ErrorTask errorTask = (ErrorTask) target;
                String str = (String) argument;
                PlanningWeekViews planningWeekViews = errorTask.reporter.metadata;
                // The value is capped at 1024 characters before being stored.
                String limited = StringLimiter.truncate(1024, str);
                synchronized (((AtomicMarkableReference) planningWeekViews.reference)) {
                    String current = (String) ((AtomicMarkableReference) planningWeekViews.reference).getReference();
                    // An unchanged value returns early, so no persist task is submitted.
                    if ((limited != null ? limited.equals(current) : current == null)) {
                        return;
                    }
                    ((AtomicMarkableReference) planningWeekViews.reference).set(limited, true);
                }
                ((EventDispatcher) ((ProductDetailsRequest) planningWeekViews.source).dispatcher).submit(new TaskItem(planningWeekViews, (byte) 17));
                return;
            case 7:
                ErrorTask errorTask2 = (ErrorTask) target;
                Throwable th = (Throwable) argument;
                Map emptyMap = Collections.EMPTY_MAP;
                CrashReporter2 crashReporter2 = errorTask2.reporter;
                Thread thread = Thread.currentThread();
                crashReporter2.getClass();
                // Event time is in whole seconds.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                SessionHolder sessionHolder = crashReporter2.session;
                // Non-fatal events are dropped while a crash is being handled.
                if (sessionHolder == null || !sessionHolder.handlingCrash.get()) {
                    String sessionId = crashReporter2.getCurrentSessionId();
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                        return;
                    }
                    CrashEvent customMessageEvent = new CrashEvent(sessionId, currentTimeMillis, emptyMap);
                    CategoryItemBinding categoryItemBinding = crashReporter2.eventWriter;
                    String concat = "Persisting non-fatal event for session ".concat(sessionId);
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", concat, null);
                    }
                    categoryItemBinding.persistEvent(th, thread, "error", customMessageEvent, false);
                    return;
                }
                return;
            case 9:
                Callable callable = (Callable) target;
                ResultSetter resultSetter = (ResultTarget) ((ResultWrapper) argument).target;
                try {
                    // Any Exception from the callable is routed to the result instead of thrown.
                    resultSetter.setResult(callable.call());
                    return;
                } catch (Exception exception) {
                    resultSetter.setException(exception);
                    return;
                }
            case 11:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int i = JobInfoSchedulerService.f;
                // false means the job is not rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 12: {
                ModuleContentLoader moduleContentLoader = (ModuleContentLoader) target;
                HashMap hashMap = (HashMap) argument;
                // State flags are set before delivery so they hold even when content is only
                // buffered.
                moduleContentLoader.fetching = false;
                moduleContentLoader.fetched = true;
                moduleContentLoader.fetchFailed = false;
                if (moduleContentLoader.activity == null || moduleContentLoader.activity.isFinishing()) {
                    EventLogger eventLogger = moduleContentLoader.logger;
                    eventLogger.getClass();
                    EventLogger.log("[ModuleContent] fetchContentsInternal, no active activity, buffering content");
                    // Buffered content is kept here when no live activity can receive it.
                    moduleContentLoader.bufferedContent = hashMap;
                    return;
                }
                moduleContentLoader.deliverContents(moduleContentLoader.activity, hashMap);
                return;
            }
            default:
                ((FontResultCallback) target).onFontRetrieved((Typeface) argument);
                return;
        }
    }
}
