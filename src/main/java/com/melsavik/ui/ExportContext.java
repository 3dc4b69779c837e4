/*
 * Holds one ChainableFunction, returns it from getSource and prints it as
 * "CoroutineScope(coroutineContext=...)".
 */
package com.melsavik.ui;

public final class ExportContext implements Supplier2 {
   public final ChainableFunction coroutineContext;

   public ExportContext(ChainableFunction coroutineContext) {
      this.coroutineContext = coroutineContext;
   }

   @Override
   public ChainableFunction getSource() {
      return this.coroutineContext;
   }

   @Override
   public String toString() {
      return "CoroutineScope(coroutineContext=" + this.getSource() + ')';
   }
}
