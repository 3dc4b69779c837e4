/*
 * Used as a collector step: it records the value it receives and stops the flow by throwing. Both
 * branches do the same thing, so kind does not change the behaviour. The exception carries this
 * instance, and the holder's value is set before the throw.
 */
package com.melsavik.ui;

// Stores the received value and aborts the collection.
public final class ThrowingFunction implements ResultCallback6 {

   public final byte kind;
   public final ValueHolder state;

   public ThrowingFunction(ValueHolder state, byte kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object apply(Object value, CoroutineStep continuation) {
      byte kind = this.kind;
      ValueHolder holder = this.state;
      switch (kind) {
         case 0:
            holder.value = value;
            throw new FlowAbortException(this);
         default:
            holder.value = value;
            throw new FlowAbortException(this);
      }
   }
}
