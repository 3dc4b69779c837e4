package com.melsavik.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.SpecialEffectsController;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Base for backends that keep one shared store object; which methods work depends on the runtime
 * type of that store, since each one casts it to what it expects.
 */
public abstract class AbstractAndroidBackend {

    public final Object store;

    /**
     * Kind 1 gives an insertion-ordered map, kind 6 a concurrent map for getOrCreate, and any
     * other value a single-thread executor for scheduleTask.
     */
    public AbstractAndroidBackend(byte kind) {
        switch (kind) {
            case 1:
                store = new LinkedHashMap<>();
                return;
            case 6:
                store = new ConcurrentHashMap<>();
                return;
            default:
                // One worker that ends after a second idle, so a finished task leaves no thread behind.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                executor.allowCoreThreadTimeOut(true);
                store = executor;
                return;
        }
    }

    // The measurement component getters (Play services measurement's internal component
    // interface, which no served library makes public); no task implements them.
    public Object getSkillSelectHelper() {
        throw null;
    }

    public Object getClockSource() {
        throw null;
    }

    public Object getBackendTask() {
        throw null;
    }

    public Context getContext() {
        throw null;
    }

    public Object getVariant() {
        throw null;
    }

    /**
     * Returns false only when the visibility last dispatched from the fragment's view differs from
     * the target and one of the two is VISIBLE; a null view counts as a null state.
     */
    public boolean isVisibilityCompatible() {
        // androidx.fragment's special-effects check: the store is the fragment operation.
        final SpecialEffectsController.Operation holder = ((SpecialEffectsController.Operation) store);

        View view = holder.getFragment().getView();
        SpecialEffectsController.Operation.State lastDispatchedVisibility =
                (view != null)
                        ? SpecialEffectsController.Operation.State.Companion.asOperationState(view)
                        : null;

        SpecialEffectsController.Operation.State targetVisibility = holder.getFinalState();
        // A change is only incompatible when one of the two states is visible.
        if (lastDispatchedVisibility != targetVisibility) {
            if (lastDispatchedVisibility == SpecialEffectsController.Operation.State.VISIBLE || targetVisibility == SpecialEffectsController.Operation.State.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    public void stop() {
    }

    public void onPrepareTask() {
    }

    /** Runs on the main thread once start() has finished on the task's worker thread. */
    public void onStart() {
    }

    /**
     * The prepare hook runs on the calling thread before the task is queued, so anything it sets
     * up is in place when the executor picks the task up; start() then runs on the executor and
     * onStart() after it on the main thread.
     */
    public void scheduleTask() {
        onPrepareTask();
        ((ExecutorService) store)
                .execute(() -> {
                    start();
                    new Handler(Looper.getMainLooper()).post(this::onStart);
                });
    }

    /**
     * Requires the store to be a ConcurrentHashMap; a value may be created and then dropped when
     * another thread wins the race.
     */
    public Object getOrCreate(com.google.common.flogger.LogSiteKey key, com.google.common.flogger.backend.Metadata metadata) {
        @SuppressWarnings("unchecked")
        ConcurrentHashMap<Object, Object> map = (ConcurrentHashMap<Object, Object>) store;
        Object other = map.get(key);
        if (other != null) {
            return other;
        }

        // createValue may run more than once for the same key under contention; only the value
        // that putIfAbsent actually stored is returned.
        Object value = createValue();
        Object result = map.putIfAbsent(key, value);
        // The metadata scan runs only for the thread whose value was inserted, never on a cache
        // hit or a lost race.
        if (result == null) {
            int count = metadata.size();
            for (int index = 0; index < count; index++) {
                if (com.google.common.flogger.LogContext.Key.LOG_SITE_GROUPING_KEY.equals(metadata.getKey(index))) {
                    metadata.getValue(index);
                }
            }
            return value;
        }
        return result;
    }

    public boolean isLoggable(Level level) {
        return true;
    }

    /**
     * Errors raised while logging are written to the platform log and not rethrown, so a failing
     * handler cannot break the caller.
     */
    public void handleError(RuntimeException error, com.google.common.flogger.backend.LogData event) {
        Log.e("AbstractAndroidBackend", "Internal logging error", error);
    }

    /**
     * Requires the store to be a BackendWrapper; initialization is checked before each execute
     * call.
     */
    public void runTask() {
        BackendTask task = ((BackendWrapper) store).task;
        BackendWrapper.ensureInitialized(task);
        task.execute();
    }

    public AbstractAndroidBackend(BackendWrapper store) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(store);
        this.store = store;
    }

    public AbstractAndroidBackend(Object store) {
        this.store = store;
    }

    public AbstractAndroidBackend(ViewHolder store) {
        this.store = store;
    }

    public abstract void start();

    /** Starts the task: the same as scheduleTask(), under the name most callers use. */
    public void execute() {
        scheduleTask();
    }

    /** Only the cache role calls this; a task has no value to create. */
    public Object createValue() {
        throw new UnsupportedOperationException();
    }

    /** Only the logging role calls this; a task handles no log events. */
    public void handleEvent(com.google.common.flogger.backend.LogData event) {
        throw new UnsupportedOperationException();
    }
}
