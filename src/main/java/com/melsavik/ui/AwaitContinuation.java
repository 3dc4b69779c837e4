/*
 * Supplies the cancellation cause for a continuation waiting on a job, and prefers the job's own
 * failure over the parent's cancellation.
 */
package com.melsavik.ui;

public final class AwaitContinuation extends Continuation2 {
   public final JobImpl job;

   public AwaitContinuation(CoroutineContinuation delegate, JobImpl job) {
      super(1, delegate);
      this.job = job;
   }

   @Override
   public final Throwable getCancellationCause(ParentJob parent) {
      Object cause = job.currentState();
      if (cause instanceof FinishingState) {
         Throwable rootCause = ((FinishingState) cause).rootCause();
         if (rootCause != null) {
            return rootCause;
         }
      }

      if (cause instanceof HandledThrowable) {
         return ((HandledThrowable)cause).cause;
      }
      return parent.getCancellationException();
   }

   @Override
   public final String getName() {
      return "AwaitContinuation";
   }
}
