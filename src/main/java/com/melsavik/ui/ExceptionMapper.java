/*
 * Singleton mapper that never returns: it rethrows a StatusException as an ErrorCodeException
 * carrying its status code, its message and the exception as cause.
 */
package com.melsavik.ui;

public final class ExceptionMapper implements ResultMapper {
   public static final ExceptionMapper INSTANCE;

   @Override
   public final ComponentRegistry apply(Object value) {
      // Any other value type fails this cast with ClassCastException.
      StatusException exception = (StatusException) value;
      throw new ErrorCodeException(exception.status.code, exception.getMessage(), exception);
   }

   static {
      ExceptionMapper instance = new ExceptionMapper();
      INSTANCE = instance;
   }
}
