/*
 * Resumable step that stores its input, sets the top bit of label while keeping the lower bits,
 * and re-enters parent.invoke with itself as the second argument.
 */
package com.melsavik.ui;

public final class ContinuationWrapper extends ReleasableHolder {
   public ContinuationOwner owner3;
   public Object input;
   public int label;
   public final ContinuationOwner parent;

   public ContinuationWrapper(ContinuationOwner parent, ReleasableHolder completion) {
      super(completion);
      this.parent = parent;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      int label = this.label;
      this.label = label | Integer.MIN_VALUE;
      return this.parent.invoke(null, this);
   }
}
