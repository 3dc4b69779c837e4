/*
 * Checks, on message 1, whether a required service is available at the client's minimum version
 * and, for some failure codes, posts a notification that may carry a launch intent. The handler
 * binds to the calling thread's looper, or to the main looper when that thread has none. It keeps
 * the application context rather than the context it was given.
 */
package com.melsavik.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class AvailabilityHandler extends TaskHandler {
   public final AvailabilityChecker availability;
   public final Context appContext;

   public AvailabilityHandler(AvailabilityChecker checker, Context context) {
      super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 3);
      this.availability = checker;
      this.appContext = context.getApplicationContext();
   }

   @Override
   public final void handleMessage(Message msg) {
      int what = msg.what;
      switch(what) {
         case 1:
            int minVersion = ClientVersion.value;
            AvailabilityChecker checker = this.availability;
            Context context = this.appContext;
            int status = checker.checkAvailability(context, minVersion);
            int servicesCode = ServicesVersion.code;
            // Only statuses 1, 2, 3 and 9 lead to a notification; any other status returns without
            // doing anything.
            if (status != 1 && status != 2 && status != 3 && status != 9) {
               return;
            }

            Intent intent = checker.createErrorIntent(context, status, "n");
            // When no error intent exists, no pending intent is built and showNotification is
            // still called, with null.
            PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592);
            checker.showNotification(context, status, pendingIntent);
            return;
         default:
            Log.w("GoogleApiAvailability", (new StringBuilder(50)).append("Don't know how to handle this message: ").append(what).toString());
      }
   }
}
