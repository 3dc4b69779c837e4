/*
 * Pairs a key with an operation, storing a CombinedContext left by its own left so that left never
 * nests.
 */
package com.melsavik.ui;

public final class CombinedContext implements ContextKey {
   public final OneArgFunction operation;
   public final ContextKey left;

   public CombinedContext(ContextKey left, OneArgFunction operation) {
      this.operation = operation;
      this.left = left instanceof CombinedContext ? ((CombinedContext)left).left : left;
   }
}
