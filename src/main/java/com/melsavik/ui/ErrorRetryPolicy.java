/*
 * Job that always reports itself terminal and, when built, decides once whether it sits under a
 * sentinel job by walking up its parent chain.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

public class ErrorRetryPolicy extends BaseJob {
   public final boolean sentinel;

   @Override
   public final boolean isSentinel() {
      return sentinel;
   }

   @Override
   public final boolean isTerminal() {
      return true;
   }

   public ErrorRetryPolicy() {
      super(true);
      this.initParentJob(null);
      Unsafe unsafe = UnsafeAccess.unsafe;
      long offset = BaseJob.parentHandleOffset;
      // The parent handle is read with a volatile Unsafe read at parentHandleOffset; a handle that
      // isn't a ChildJobNode means there is no parent, so sentinel stays false.
      Object handle = unsafe.getObjectVolatile(this, offset);
      ChildJobNode node = null;
      if (handle instanceof ChildJobNode) {
         node = (ChildJobNode) handle;
      }

      if (node != null) {
         BaseJob job = node.getJob();
         while (true) {
            // The walk ends with true at the first ancestor reporting isSentinel, or with false at
            // a job whose handle is not a ChildJobNode.
            if (job.isSentinel()) {
               sentinel = true;
               return;
            }
            Object parentHandle = UnsafeAccess.unsafe.getObjectVolatile(job, offset);
            ChildJobNode parentNode = null;
            if (parentHandle instanceof ChildJobNode) {
               parentNode = (ChildJobNode) parentHandle;
            }

            if (parentNode == null) {
               break;
            }
            job = parentNode.getJob();
         }
      }

      sentinel = false;
   }
}
