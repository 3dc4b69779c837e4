/*
 * On recycle, cancels its owning connection and then queues a ping on the shared Http2Connection,
 * unless an earlier ping is still unanswered. throwIfTimedOut turns a successful tryRelease into a
 * SocketTimeoutException.
 */
package com.melsavik.ui;

import java.net.SocketTimeoutException;

public final class PingTask extends Recyclable
{
   public final MultiplexedConnection owner;

   public PingTask(MultiplexedConnection fromInputStream)
   {
      super();
      owner = fromInputStream;
   }

   @Override
   public final void onRecycle()
   {
      owner.closeWithError(ErrorCode.CANCEL);
      Http2Connection connection = owner.connection;
      synchronized (connection)
      {
         // A ping counts as outstanding while fewer have been acknowledged than sent, and then
         // nothing is queued. Otherwise the deadline becomes now plus 1000000 * 1000 ns, which is
         // one second.
         if (connection.acknowledgedPings < connection.sentPings)
            return;
         connection.sentPings += 1;
         connection.pingDeadlineNanos = System.nanoTime() + 1000000L * 1000L;
      }
      TaskQueueEntry taskQueueEntry = connection.writer;
      StringBuilder sb = new StringBuilder();
      TaskQueueEntry.scheduleTask(taskQueueEntry,
            StringUtils.appendTo(connection.threadName, " ping", sb), new PingRunnable(connection,
                  (byte) 3));
   }

   public final void throwIfTimedOut() throws SocketTimeoutException
   {
      if (tryRelease())
         throw new SocketTimeoutException("timeout");
   }
}
