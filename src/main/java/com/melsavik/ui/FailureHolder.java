/*
 * Wraps a Throwable and rejects null with a NullPointerException. FALLBACK is one shared instance
 * with a fixed failure message.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class FailureHolder {
   public static final FailureHolder FALLBACK = new FailureHolder(new FailureException("Failure occurred while trying to finish a future.", (byte) 0));
   public final Throwable exception;

   public FailureHolder(Throwable exception) {
      this.exception = Objects.requireNonNull(exception);
   }
}
