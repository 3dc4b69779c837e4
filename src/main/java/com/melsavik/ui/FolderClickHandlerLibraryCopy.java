package com.melsavik.ui;

import android.os.Looper;
import android.os.SystemClock;

/*
 * Not built. R8 merged these library runnables into FolderClickHandler (the same kind byte picks
 * the role); cases 21 and 25 were moved here unchanged. No app code creates them:
 * - 21: androidx.loader's AsyncTaskLoader.LoadTask result delivery on the main thread
 *   (ModernAsyncTask finish: dispatchOnCancelled / dispatchOnLoadComplete); its only creator is
 *   GacSignInLoader.postResult (play-services-auth's GACSignInLoader, itself a library copy);
 * - 25: Play Billing's posting of a listener callback on the main thread (DispatchingCallback is
 *   the billing client's internal listener runnable: BillingResult = ResponseStatus); nothing
 *   creates kind 25.
 * The served androidx.loader and Play Billing run their own.
 */
final class FolderClickHandlerLibraryCopy implements Runnable {
    public final byte kind;
    public Object remove;
    public Object target;

    FolderClickHandlerLibraryCopy(Object target, Object remove, byte kind) {
        this.kind = kind;
        this.target = target;
        this.remove = remove;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                GacSignInLoader gacSignInLoader = (GacSignInLoader) this.target;
                Object obj = this.remove;
                boolean started = gacSignInLoader.started.get();
                LoadContext loadContext = gacSignInLoader.loader;
                // For a task that was started and is now the one being cancelled, the slot is
                // cleared and the next pending task can run.
                if (started) {
                    if (loadContext.cancellingTask == gacSignInLoader) {
                        SystemClock.uptimeMillis();
                        loadContext.cancellingTask = null;
                        loadContext.executePendingTask();
                    }
                } else if (loadContext.currentTask != gacSignInLoader) {
                    if (loadContext.cancellingTask == gacSignInLoader) {
                        SystemClock.uptimeMillis();
                        loadContext.cancellingTask = null;
                        loadContext.executePendingTask();
                    }
                } else if (!loadContext.abandoned) {
                    SystemClock.uptimeMillis();
                    loadContext.currentTask = null;
                    androidx.lifecycle.MutableLiveData listener = loadContext.listener;
                    if (listener != null) {
                        // On the main thread the value is set directly; on any other thread it is
                        // posted, and a later post before delivery replaces the pending value.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            listener.setValue(obj);
                        } else {
                            listener.postValue(obj);
                        }
                    }
                }
                // Marked FINISHED on every path, including those where the result was dropped.
                gacSignInLoader.state = LoadState.FINISHED;
                return;
            case 25:
                ((DispatchingCallback) this.remove).accept(this.target);
                return;
        }
    }
}
