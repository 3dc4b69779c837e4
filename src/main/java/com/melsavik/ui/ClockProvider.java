package com.melsavik.ui;

import android.os.SystemClock;

public abstract class ClockProvider {
   public static final TimeSource clock;

   // Uses the nanosecond clock when available, otherwise the millisecond one
   static  {
      ElapsedTimeClock source;
      try {
         // The call is only a probe. Any Throwable, including a missing method, selects the
         // millisecond clock.
         SystemClock.elapsedRealtimeNanos();
         source = new ElapsedTimeClock((byte)0);
      } catch (Throwable e) {
         SystemClock.elapsedRealtime();
         source = new ElapsedTimeClock((byte)1);
      }

      clock = source;
   }
}
