/*
 * IllegalStateException that can build its message with String.format, so format and args follow
 * that method's rules.
 */
package com.melsavik.ui;

public final class FormattedIllegalStateException extends IllegalStateException {
   public FormattedIllegalStateException(String format, Object... args) {
      super(String.format(format, args));
   }

   public FormattedIllegalStateException(String message) {
      super(message);
   }

   public FormattedIllegalStateException(String message, Throwable cause) {
      super(message, cause);
   }
}
