/*
 * Runs a LoadContext as a Runnable and tracks its load state, its cancellation and invocation
 * flags, and an AsyncTaskFuture built around this instance. It can block for a short time until
 * permits are released for the predicates that pass. It delivers results on the main thread
 * through one shared Handler.
 */
package com.melsavik.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sign-in loader task; results are posted back on the main looper.
 */
public final class GacSignInLoader implements Runnable {

    /**
     * Created lazily by postResult and shared by all instances.
     */
    public static Handler mainHandler;

    public final LoadContext loadContext;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean taskInvoked;
    public final AsyncTaskFuture future;
    public volatile LoadState state;

    public GacSignInLoader(LoadContext loader) {
        this.state = LoadState.PENDING;
        this.loadContext = loader;
        this.cancelled = new AtomicBoolean();
        this.taskInvoked = new AtomicBoolean();
        this.future = new AsyncTaskFuture(this, new LoadSignals(this, (byte) 0));
    }

    @Override
    public final void run() {
        loadContext.execute();
    }

    // Waits up to five seconds for a permit from every sign-in that was started.
    public final void awaitPendingSignIns() {
        LoadContext context = loadContext;
        int i = 0;
        // The number of predicates that pass against the context is the permit count to wait for.
        // When none pass, tryAcquire(0, ...) succeeds at once.
        for (LoadPredicate predicate : (Set<LoadPredicate>) context.predicates) {
            if (predicate.test(context)) {
                i++;
            }
        }
        try {
            // tryAcquire takes all i permits or none. On timeout it returns false, and the method
            // returns anyway.
            context.semaphore.tryAcquire(i, 5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Promptly restore the interrupt.
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    public final void postResult(Object result) {
        Handler handler;
        // The class-level lock ensures that only one Handler is created even when several
        // instances post at once.
        synchronized (GacSignInLoader.class) {
            handler = mainHandler;
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                mainHandler = handler;
            }
        }
        handler.post(new FolderClickHandler(this, result, (byte) 21, false));
    }
}
