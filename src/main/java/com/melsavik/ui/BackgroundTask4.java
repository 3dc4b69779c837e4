/*
 * Runs one of three jobs picked by kind, reading its inputs from three untyped slots whose types
 * depend on that kind. Kind 0 stores a custom key and value in the reporter's key store. Kind 1
 * ends a view transition on its parent and notifies the transition owner's handler. Any other kind
 * loads a font provider, gives its loader the executor and then a callback wrapping that executor;
 * on any failure the callback's onFailure runs and the executor is shut down.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundTask4 implements Runnable {
  /**
   * 0 and 1 select the first two jobs; every other value runs the font-provider job.
   */
  public final byte kind;
  public final Object first;
  public final Object second;
  public final Object third;

  @Override
  public void run() {
    switch (kind) {
      case 0:
        ErrorTask task = (ErrorTask) first;
        String key = (String) second;
        String value = (String) third;
        CrashReporter2 crashReporter2 = task.core;
        try {
          ((KeyValueStore) crashReporter2.userData.customKeys).put(key, value);
        } catch (IllegalArgumentException ex) {
          Context context = crashReporter2.context;
          // A rejected key is rethrown only in debuggable builds, so it surfaces during
          // development; otherwise it is logged and dropped.
          if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            throw ex;
          }

          Log.e(
                  "FirebaseCrashlytics",
                  "Attempting to set custom attribute with null key, ignoring.",
                  null);
        }
        break;
      case 1:
        ViewGroup viewGroup = (ViewGroup) first;
        View view = (View) second;
        TransitionRecord transition = (TransitionRecord) third;
        viewGroup.endViewTransition(view);
        ((ViewHolder) transition.owner.handler).onTransitionEnd(transition);
        break;
      default:
        ContextHolder contextHolder = (ContextHolder) first;
        CollectionUtils2 collectionUtils2 = (CollectionUtils2) second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
        try {
          final BaseExpr expr = SystemBarsController.loadProvider(contextHolder.context);
          if (expr == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
          }
          final ResultCallback callback = (ResultCallback) expr.loader;

          final LoaderState registry = (LoaderState) callback;
          // The executor is stored under the loader's lock before onResult is called, so the
          // loader already holds it when the result arrives.
          synchronized (registry.lock) {
            registry.executor = threadPoolExecutor;
          }

          ((ResultCallback) expr.loader).onResult(new ExecutorShutdownCallback(collectionUtils2, threadPoolExecutor));
        } catch (Throwable t) {
          collectionUtils2.onFailure(t);
          threadPoolExecutor.shutdown();
        }
        break;
    }
  }

  public BackgroundTask4(Object first, Object second, Object third, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
