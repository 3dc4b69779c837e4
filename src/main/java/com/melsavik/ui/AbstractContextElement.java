/*
 * Base for context elements that act as one-element contexts: each stores its key, folds by
 * passing itself to the operation, and leaves key lookup and key removal to ViewFinder.
 */
package com.melsavik.ui;

public abstract class AbstractContextElement implements ContextElement {
   public final ContextKey key;

   public AbstractContextElement(ContextKey key) {
      this.key = key;
   }

   @Override
   public final Object apply(Object initial, FoldOperation operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public ContextElement createOperator(ContextKey key) {
      return ViewFinder.elementForKey(this, key);
   }

   @Override
   public final ContextKey getKey() {
      return this.key;
   }

   @Override
   public final ChainableFunction andThen(ChainableFunction context) {
      // Joining the empty context returns this element unchanged; otherwise the other context
      // folds this element in through a dispatcher built with mode 1.
      return context == EmptyContext.INSTANCE ? this : (ChainableFunction)context.apply(this, new BinaryOperationDispatcher((byte)1));
   }

   @Override
   public ChainableFunction compose(ContextKey context) {
      return ViewFinder.removeKey(this, context);
   }
}
