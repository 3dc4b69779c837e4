/*
 * Runs one of three jobs selected by the type byte: opening the rubric skills page for a group,
 * running a synchronization inside a database transaction, or scrolling a ScrollView down by one
 * view's height. Each case casts payload and target to its own types, so the constructor arguments
 * must match the chosen type. After a synchronization, a UiTask wrapping this task is posted to
 * the main looper so the UI can react.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ScrollView;

import com.melsavik.additio.R;

import retrofit.RetrofitError;

public final class BackgroundTask implements Runnable {
   public final Object payload;
   public final Object target;
   public final byte type;

   public BackgroundTask(Object payload, Object target, byte type) {
      this.type = type;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final void run() {
      // The task type chosen at construction decides what this runnable does.
      switch (this.type) {
      case 0: {
         // The target group's id is looked up among the screen's groups, and page 1 opens only
         // when a match exists and it has items.
         StandardsScreen screen = (StandardsScreen) this.payload;
         ItemGroup group = ItemGroup.findById(screen.groups, ((ItemGroup) this.target).itemId);
         if (group != null && !group.items.isEmpty()) {
            ((RubricSkillsDialog) screen.groupListener.target).showPage(1, group);
         }
         return;
      }
      case 1: {
         SQLiteDatabase database = (SQLiteDatabase) this.target;
         SyncTask syncTask = (SyncTask) this.payload;
         SyncTask self = syncTask.self;
         Context context = syncTask.context;

         try {
            database.beginTransaction();
            // Work runs only if no earlier error is recorded. An invalid license is thrown as a
            // plain Exception, so the generic catch records and reports it like any other failure.
            if (syncTask.lastRetrofitError == null && syncTask.lastException == null) {
               if (!syncTask.session.isLicenseValid()) {
                  String message = "" + context.getString(R.string.expired_license_subtitle);
                  throw new Exception(message);
               }

               syncTask.runSynchronization(database);
            }
         } catch (RetrofitError e) {
            // Every Retrofit failure is stored on self, but only the recoverable ones are
            // reported. The synchronization duration event is cancelled in either catch.
            self.lastRetrofitError = e;
            int errorCode = ErrorReporter.state;
            if (RetrofitErrors.isRecoverable(e)) {
               ErrorReporter.getInstance().report(e);
            }

            Analytics.getInstance3().getClass();
            Analytics.cancelEvent("synchro-duration");
         } catch (Exception e) {
            self.lastException = e;
            int errorCode = ErrorReporter.state;
            ErrorReporter.getInstance().report(e);
            Analytics.getInstance3().getClass();
            Analytics.cancelEvent("synchro-duration");
         } finally {
            // The transaction begun above is closed whether synchronization succeeded or threw.
            database.endTransaction();
            // Post-sync steps (clearing the migration flag, sending the pending Edvoice notifications,
            // local updates) run
            // only when neither error was recorded.
            if (self.lastRetrofitError == null && self.lastException == null) {
               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
               if (preferences.getBoolean("migrateToExternal", false)) {
                  preferences.edit().putBoolean("migrateToExternal", false).apply();
               }

               (new EdvoiceNotificationSender(context)).sendAllPending();
               if (syncTask.finished) {
                  syncTask.runLocalUpdates(database);
               }
            }

            // Teardown and clearing of the DAO session happen on every path, including failures,
            // before the UI is notified.
            syncTask.endSynchronization();
            syncTask.daoSession.clear();
            (new Handler(Looper.getMainLooper())).post(new UiTask(this, (byte) 18));
         }

         return;
      }
      case 2: {
         ScrollView scrollView = (ScrollView) this.target;
         int scrollY = scrollView.getScrollY();
         // This scrolls by the payload view's height from the current position. For example,
         // scrollY 300 and height 120 give a target of y = 420.
         scrollView.smoothScrollTo(0, ((View) this.payload).getHeight() + scrollY);
         return;
      }
      }
   }
}
