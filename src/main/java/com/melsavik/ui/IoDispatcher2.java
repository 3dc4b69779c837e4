/*
 * A dispatcher that reports itself as Dispatchers.IO and hands every block to the shared
 * BackgroundScheduler's scheduler.
 */
package com.melsavik.ui;

public final class IoDispatcher2 extends CoroutineDispatcher {
   public static final IoDispatcher2 instance = new IoDispatcher2();

   @Override
   public final void dispatch(ChainableFunction context, Runnable block) {
      BackgroundScheduler.instance.scheduler.enqueue(block, true);
   }

   @Override
   public final CoroutineDispatcher limitedParallelism(int parallelism) {
      AppUtils.requirePositive(parallelism);
      // Requests at or above ParallelismLimits.maxParallelism get this dispatcher back, and
      // smaller limits go to the superclass.
      if(parallelism >= ParallelismLimits.maxParallelism) {
         return this;
      } else {
         return super.limitedParallelism(parallelism);
      }
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
