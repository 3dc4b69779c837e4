/*
 * A stateless singleton that acts as the identity ChainableFunction. apply returns the initial
 * value untouched, andThen returns its argument, compose returns this, and createOperator returns
 * null. readResolve maps every deserialized copy back to INSTANCE, so identity checks against
 * INSTANCE keep holding.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class EmptyContext implements ChainableFunction, Serializable {
   private static final long serialVersionUID = 0L;

   public static final EmptyContext INSTANCE;

   private final Object readResolve() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object initial, FoldOperation operation) {
      return initial;
   }

   @Override
   public final ContextElement createOperator(ContextKey key) {
      return null;
   }

   @Override
   public final ChainableFunction compose(ContextKey context) {
      return this;
   }

   @Override
   public final ChainableFunction andThen(ChainableFunction context) {
      return context;
   }

   @Override
   public final String toString() {
      return "EmptyCoroutineContext";
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   static {
      EmptyContext emptyContext = new EmptyContext();
      INSTANCE = emptyContext;
   }
}
