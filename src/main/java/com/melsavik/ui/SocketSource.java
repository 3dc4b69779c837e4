/*
 * Reads bytes from a socket's input stream into Buffer segments and shuts the input side down on
 * close. Each blocking read and each close runs between timeout.enter and timeout.exit, and a
 * timeout that fired turns the outcome into a timeout exception. close shares an AtomicInteger in
 * the connection, marks bit 2 for this source, and closes the whole socket only when the resulting
 * state is 3.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource implements ByteSource {
   public final AlertDialogBuilder connection;
   public final InputStream inputStream;
   /**
    * Built on the socket itself so that a fired timeout can act on it.
    */
   public final TimeoutSocketCloser timeout;

   public SocketSource(AlertDialogBuilder connection) throws IOException {
      this.connection = connection;
      Socket socket = (Socket) connection.holder;
      this.inputStream = socket.getInputStream();
      this.timeout = new TimeoutSocketCloser(socket);
   }

   @Override
   public long read(Buffer sink, long byteCount) {
      try {
         sink.getClass();
         // A zero count returns without touching the socket.
         if (byteCount == 0L) {
            return 0L;
         } else if (byteCount < 0L) {
            ExceptionThrower.throwIllegalArgumentOf(CommonHelpers.concatLong(byteCount, "byteCount < 0: "));
            return 0L;
         } else {
            TimeoutSocketCloser timeout = this.timeout;
            // A deadline that has already passed fails before any read.
            timeout.throwIfReached();
            Segment buffer = sink.writableSegment(1);
            // Reads at most into the tail segment's free space; for example, a limit of 8000 caps
            // the read at 192 bytes.
            long n = Math.min(byteCount, (long)(8192 - buffer.limit));

            int read;
            try {
               int toRead = (int)n;
               timeout.enter();
               try {
                  try {
                     read = inputStream.read(buffer.data, buffer.limit, toRead);
                  } catch (IOException e) {
                     // exit reports whether the timeout fired while the read was blocked; if so,
                     // the IOException is replaced by a timeout exception built from it.
                     throw timeout.exit() ? timeout.createTimeoutException(e) : e;
                  }
               } catch (Throwable e) {
                  timeout.exit();
                  throw e;
               }
               // A read that returned normally still fails if the timeout fired during it.
               if (timeout.exit()) {
                  throw timeout.createTimeoutException((IOException)null);
               }
            } catch (AssertionError e) {
               // Assertion errors that SocketErrors recognizes become IOExceptions; all others
               // propagate unchanged.
               if (SocketErrors.isSocketAssertion(e)) {
                  throw new IOException(e);
               }
               else{
                  throw e;
               }

            }

            if (read == -1) {
               // At end of stream, a new segment that was never written is popped and recycled.
               if (buffer.pos == buffer.limit) {
                  sink.head = buffer.pop();
                  SegmentPool.recycle(buffer);
               }

               return -1L;
            } else {
               buffer.limit += read;
               long newSize = sink.size + (long)read;
               sink.size = newSize;
               return (long)read;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Timeout timeout() {
      return timeout;
   }

   @Override
   public void close() {
      try {
         AlertDialogBuilder connection = this.connection;
         TimeoutSocketCloser timeout = this.timeout;
         timeout.enter();

         alreadyShutDown: {
            socketUnavailable: {
               try {
                  try {
                     AtomicInteger state = (AtomicInteger) connection.primary;
                     Socket socket = (Socket) connection.holder;
                     state.getClass();

                     while (true) {
                        int current = state.get();
                        int updated;
                        // If bit 2 is already set, this source was shut down before and close does
                        // nothing more; otherwise the bit is set with compareAndSet, retrying if
                        // another thread changed the state first.
                        if ((current & 2) != 0) {
                           updated = 0;
                        } else {
                           updated = current | 2;
                           if (!state.compareAndSet(current, updated)) {
                              continue;
                           }
                        }

                        if (updated == 0) {
                           break alreadyShutDown;
                        }

                        // State 3 means bit 1 was set as well, so the whole socket closes;
                        // otherwise only input is shut down. Example: 0 becomes 2 and shuts input,
                        // while 1 becomes 3 and closes the socket.
                        if (updated != 3) {
                           // A socket that is already closed, or whose input is already shut down,
                           // needs no further work.
                           if (socket.isClosed() || socket.isInputShutdown()) {
                              break socketUnavailable;
                           }
                           try {
                              socket.shutdownInput();
                           } catch (UnsupportedOperationException e) {
                              InputStream inputStream = this.inputStream;
                              inputStream.close();
                           }
                        } else {
                           socket.close();
                        }
                        break;
                     }
                  } catch (IOException e) {
                     IOException cause = timeout.exit() ? timeout.createTimeoutException(e) : e;
                     throw cause;
                  }
               } catch (Throwable e) {
                  timeout.exit();
                  throw e;
               }
               // As with reads, a timeout that fired during the shutdown is reported afterwards.
               if (timeout.exit()) {
                  throw timeout.createTimeoutException((IOException)null);
               }
               return;
            }
            // The early exits leave the timeout without checking whether it fired.
            timeout.exit();
            return;
         }
         timeout.exit();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String toString() {
      StringBuilder text = new StringBuilder("source(");
      text.append((Socket) connection.holder);
      text.append(")");
      return text.toString();
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
