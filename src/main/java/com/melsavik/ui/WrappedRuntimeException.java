/*
 * Unchecked exception holding only a cause, with its message taken from that cause.
 */
package com.melsavik.ui;

public final class WrappedRuntimeException extends RuntimeException {
   public WrappedRuntimeException(Throwable cause) {
      super(cause);
   }
}
