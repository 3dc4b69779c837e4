/*
 * Builds a new item on each get() from the object in target.value, with type choosing how: 0 wraps
 * it in a SuppliedItem, 1 passes it to ItemModule.provide, and any other value wraps it in a
 * ContextItem.
 */
package com.melsavik.ui;

import android.content.Context;

public final class ItemProviderFactory implements ItemProvider {

   public final byte type;

   public final CallbackListener target;

   public ItemProviderFactory(CallbackListener callbackListener, byte type) {
      this.type = type;
      this.target = callbackListener;
   }

   @Override
   public final Object get() {
      switch (this.type) {
         case 0:
            return new SuppliedItem((ObjectSupplier) this.target.value);
         case 1:
            return ItemModule.provide((ItemSource) this.target.value);
         default:
            return new ContextItem((Context) this.target.value);
      }
   }
}
