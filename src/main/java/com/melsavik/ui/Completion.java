/*
 * Immutable outcome record holding an optional error and a cancelled flag. DEFAULT and CANCELLED
 * are shared, error-free instances for the plain outcome and the cancelled outcome.
 */
package com.melsavik.ui;

public final class Completion {
   public static Completion CANCELLED;
   public static Completion DEFAULT;
   public final boolean cancelled;
   public final Throwable error;

   static {
      // Shared instances are only created when the flag is off
      if (BaseFuture.generateCauses) {
         // In this branch both shared fields stay null, so code that reads them must cope with a
         // missing instance.
         DEFAULT = null;
         CANCELLED = null;
      } else {
         DEFAULT = new Completion((Throwable)null, false);
         CANCELLED = new Completion((Throwable)null, true);
      }

   }

   public Completion(Throwable error, boolean cancelled) {
      this.cancelled = cancelled;
      this.error = error;
   }
}
