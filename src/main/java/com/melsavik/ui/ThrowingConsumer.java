/*
 * accept never returns normally: a null value raises a NullPointerException through throw null,
 * and any other value raises a ClassCastException.
 */
package com.melsavik.ui;

import java.util.function.Consumer;

public final class ThrowingConsumer implements Consumer {
   @Override
   public final void accept(Object value) {
      if (value == null) {
         ErrorCode code = Errors.DEFAULT;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

}
