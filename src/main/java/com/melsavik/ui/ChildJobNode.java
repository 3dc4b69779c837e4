/*
 * Child completion node that links a job to its parent. Cancelling this node notifies the parent
 * with the node's job, and a child failure is passed to that job's cancelChild.
 */
package com.melsavik.ui;

public final class ChildJobNode extends CompletionHandler implements ChildLink {
   public final CoroutineJob parent;

   public ChildJobNode(CoroutineJob parent) {
      this.parent = parent;
   }

   @Override
   public final boolean childCancelled(Throwable cause) {
      return this.getJob().cancelChild(cause);
   }

   @Override
   public final CoroutineJob getParent() {
      return this.getJob();
   }

   @Override
   public final boolean handlesException() {
      return true;
   }

   @Override
   public final void onCancellation(Throwable cause) {
      this.parent.parentCancelled(this.getJob());
   }
}
