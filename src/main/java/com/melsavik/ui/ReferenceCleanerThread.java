/*
 * Daemon thread that drains a ReferenceQueue and reports the target of each dequeued
 * ReferenceHolder to a Handler as a message with what set to 3. It loops until it is interrupted.
 * Any other exception is posted to the handler inside a DeferredActionRunnable and ends the loop.
 */
package com.melsavik.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleanerThread extends Thread {
   public final ReferenceQueue referenceQueue;
   public final Handler handler;

   public ReferenceCleanerThread(ReferenceQueue referenceQueue, Handler handler) {
      this.referenceQueue = referenceQueue;
      this.handler = handler;
      this.setDaemon(true);
      this.setName("Picasso-refQueue");
   }

   @Override
   public final void run() {
      Handler handler = this.handler;
      android.os.Process.setThreadPriority(10);

      try {
         while (true) {
            // Waits at most one second; on timeout the result is null, so the unused message is
            // recycled and the loop polls again.
            ReferenceHolder reference = (ReferenceHolder)this.referenceQueue.remove(1000L);
            Message message = handler.obtainMessage();
            if (reference != null) {
               message.what = 3;
               message.obj = reference.target;
               handler.sendMessage(message);
               continue;
            }

            message.recycle();
         }
      } catch (InterruptedException e) {
      } catch (Exception e) {
         handler.post(new DeferredActionRunnable(e, (byte)15));
      }
   }
}
