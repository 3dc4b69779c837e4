package com.melsavik.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * Not built. R8 merged these library roles into ResultWrapper (the same tag byte picks the role);
 * they were moved here unchanged, with nothing in the app creating them (ResultWrapper's app
 * creators use tags 0-4, 8, 14-28 with (Object, byte), and FloatingOptionView's tag 21):
 * - the (EditText) constructor, tag 13 (renamed to this class): an androidx/material text helper;
 * - onConfirmed: androidx.fragment FragmentManager's activity-result callback (mLaunchedFragments,
 *   mFragmentStore: package-private);
 * - applySettings: Firebase Crashlytics' send-cached-reports continuation on the app settings;
 * - closeDrawerOnTap: androidx.drawerlayout DrawerLayout's accessibility dismiss action;
 * - collect: a kotlinx.coroutines Flow wrapper;
 * - startTimer / stopTimer: the Countly SDK's CountlyTimer (a single scheduled executor).
 * The served libraries (fragment, drawerlayout, crashlytics, kotlinx-coroutines) run their own.
 */
final class ResultWrapperLibraryCopy {
   public final byte tag;
   public Object target;

   public ResultWrapperLibraryCopy(EditText editText) {
      this.tag = (byte)13;
      this.target = new AnalyticsLogger(editText, (byte)24);
   }

   @Override
   public void onConfirmed(Object result) {
      ActivityResultData resultData = (ActivityResultData)result;
      androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager)this.target;
      // pollLast takes the most recent pending record. On an empty queue it returns null, and the
      // result is dropped with a warning.
      LabelItem info = (LabelItem)manager.G.pollLast();
      if (info == null) {
         String message = "No Activities were started for result for " + this;
         Log.w("FragmentManager", message);
      } else {
         String who = info.who;
         int requestCode = info.requestCode;
         BaseFragment2 fragment = manager.c.k(who);
         // If no fragment matches the stored id, the result is dropped with only a warning.
         if (fragment == null) {
            String message = "Activity result delivered for unknown Fragment " + who;
            Log.w("FragmentManager", message);
         } else {
            fragment.onActivityResult(requestCode, resultData.resultCode, resultData.data);
         }
      }
   }

   @Override
   public com.google.android.gms.tasks.Task applySettings(Object settings) {
      JsonModel appSettings = (JsonModel)settings;
      AnalyticsLogger logger = (AnalyticsLogger)this.target;
      // With null settings, nothing is sent, yet the returned result still completes normally.
      if (appSettings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
         return com.google.android.gms.tasks.Tasks.forResult(null);
      } else {
         CrashReporter2 reporter = (CrashReporter2)logger.secondary;
         MarkerFileFilter filter = CrashReporter2.markerFilter;
         reporter.prepareReports();
         // Reports are prepared, then sent. Only after that is reportsHandled completed, so
         // anything waiting on it resumes after sending has started.
         reporter.reportSender.sendReports(null, (EventDispatcher)reporter.worker.executor);
         reporter.reportsHandled.trySetResult(null);
         return com.google.android.gms.tasks.Tasks.forResult(null);
      }
   }

   @Override
   public boolean closeDrawerOnTap(View view) {
      DrawerLayout drawerLayout = (DrawerLayout)this.target;
      if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
         drawerLayout.closeDrawer(view);
         return true;
      } else {
         return false;
      }
   }
   @Override
   public Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
      Object result = ((kotlinx.coroutines.flow.Flow)this.target).collect(new CollectorAdapter(collector, (byte)0), continuation);
      // COROUTINE_SUSPENDED is passed back unchanged so that the caller suspends. Any other result
      // completes with Unit.
      return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
   }

   public void startTimer(long delay, long initialDelay, Runnable runnable, EventLogger logger) {
      // delay comes in seconds and is turned into milliseconds, with a minimum of 1000 ms. For
      // example, 0 gives 1000 ms and 5 gives 5000 ms. initialDelay is used as milliseconds without
      // conversion.
      delay *= 1000L;
      DefaultEntry defaults = StaticDefaults.value;
      if (delay < 1000L) {
         delay = 1000L;
      }

      String message = "[CountlyTimer] startTimer, Starting timer timerDelay: [" + delay + " ms], initialDelay: [" + initialDelay + " ms]";
      logger.getClass();
      EventLogger.logVerbose(message);
      // Any timer still running is stopped first, so at most one executor is ever kept in target.
      if ((ScheduledExecutorService)this.target != null) {
         EventLogger.logDebug("[CountlyTimer] startTimer, timer was running, stopping it");
         this.stopTimer(logger);
      }

      // With a fixed delay, the next run starts delay ms after the previous one ends, so runs
      // never overlap.
      this.target = Executors.newSingleThreadScheduledExecutor();
      ((ScheduledExecutorService)this.target).scheduleWithFixedDelay(runnable, initialDelay, delay, TimeUnit.MILLISECONDS);
   }

   public void stopTimer(EventLogger logger) {
      if ((ScheduledExecutorService)this.target != null) {
         logger.getClass();
         EventLogger.logVerbose("[CountlyTimer] stopTimer, Stopping timer");

         try {
            ((ScheduledExecutorService)this.target).shutdown();
            // The executor gets up to 1 s to finish on its own. After that, shutdownNow interrupts
            // it and it gets one more second. If it still has not finished, only an error is
            // logged.
            if (!((ScheduledExecutorService)this.target).awaitTermination(1L, TimeUnit.SECONDS)) {
               ((ScheduledExecutorService)this.target).shutdownNow();
               if (!((ScheduledExecutorService)this.target).awaitTermination(1L, TimeUnit.SECONDS)) {
                  logger.logError("[CountlyTimer] stopTimer, Global timer must be locked", null);
               }
            }
         } catch (Exception e) {
            logger.logError("[CountlyTimer] stopTimer, Error while stopping global timer " + e, null);
         }

         // target is cleared even when stopping failed, so the next startTimer always creates a
         // new executor.
         this.target = null;
      } else {
         logger.getClass();
         EventLogger.logDebug("[CountlyTimer] stopTimer, Timer already stopped");
      }
   }

}
