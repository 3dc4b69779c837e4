/*
 * AttachmentHandler subclass that adds only constructors, one of them taking WindowInsetsCompat
 * insets.
 */
package com.melsavik.ui;

public final class DefaultRequestBody extends AttachmentHandler {
   public DefaultRequestBody() {
      super();
   }

   public DefaultRequestBody(WindowInsetsCompat insets) {
      super(insets);
   }
}
