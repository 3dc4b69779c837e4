/*
 * Casts target and argument to the types that the kind byte expects. The kinds publish a supplier
 * to a ProviderHolder once, add a supplier to PendingResults, poll a WebView for loaded
 * stylesheets and scripts, run a runnable under a ThreadConfig, or look up searchable info. Kinds
 * not listed do nothing.
 */
package com.melsavik.ui;

import android.app.SearchManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

// Runs one of several small tasks, chosen by kind.
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ProviderHolder providerHolder = (ProviderHolder) target;
                ObjectSupplier objectSupplier = (ObjectSupplier) argument;
                // Publishing is allowed only while delegate is still EMPTY_DELEGATE; a second call
                // reaches throwIllegalStateMessage instead.
                if (providerHolder.delegate == ProviderHolder.EMPTY_DELEGATE) {
                    ResultCallback7 resultCallback7;
                    // The pending handler is taken and cleared, and the delegate is set, under the
                    // holder's lock. The callback is invoked only after the lock is released.
                    synchronized (providerHolder) {
                        resultCallback7 = providerHolder.handler;
                        providerHolder.handler = null;
                        providerHolder.delegate = objectSupplier;
                    }
                    resultCallback7.onResult(objectSupplier);
                    return;
                }
                ExceptionThrower.throwIllegalStateMessage("provide() can be called only once.");
                return;
            case 3:
                PendingResults pendingResults = (PendingResults) target;
                ObjectSupplier objectSupplier2 = (ObjectSupplier) argument;
                synchronized (pendingResults) {
                    // Suppliers are queued until resolved is set. After that the supplier is
                    // called at once and its value added. Both paths run under the same lock, so
                    // an add cannot fall between the two states.
                    if (pendingResults.resolved == null) {
                        pendingResults.suppliers.add(objectSupplier2);
                    } else {
                        pendingResults.resolved.add(objectSupplier2.get());
                    }
                }
                return;
            case 4:
                WebViewHolder webViewHolder = (WebViewHolder) target;
                WebView webView = (WebView) argument;
                if (!webViewHolder.finished.get()) {
                    // The script returns 'LOADING' if any stylesheet link lacks a sheet or any
                    // script src lacks a performance entry, and 'READY' otherwise. ScriptCallback
                    // receives that value.
                    webView.evaluateJavascript("(function(){var links=document.querySelectorAll('link[rel=\"stylesheet\"]');for(var i=0;i<links.length;i++){try{if(!links[i].sheet)return 'LOADING';}catch(e){}}var scripts=document.querySelectorAll('script[src]');for(var i=0;i<scripts.length;i++){try{if(performance.getEntriesByName(scripts[i].src).length===0)return 'LOADING';}catch(e){}}return 'READY';})()", new ScriptCallback(webViewHolder, webView));
                    return;
                }
                return;
            case 8: {
                ThreadConfig threadConfig = (ThreadConfig) target;
                Runnable runnable3 = (Runnable) argument;
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped runnable runs, so both are in effect for it.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable3.run();
                return;
            }
            case 10: {
                GroupDetailsFragment fileAttachScreen = (GroupDetailsFragment) target;
                Context context = (Context) argument;
                // Resolves the launcher activity's component for this package and stores
                // SearchManager's searchable info for it.
                fileAttachScreen.searchInfo = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
                return;
            }
        }
    }
}
