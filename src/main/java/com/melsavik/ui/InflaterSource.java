/*
 * Decompresses bytes from a buffered source into a Buffer sink with a java.util.zip.Inflater,
 * filling at most the tail segment's free space on each read. The source's head segment is handed
 * to the inflater directly. pendingInput tracks how much of that segment the inflater still holds,
 * so only consumed bytes are skipped from the source. read loops until output appears, the stream
 * ends, or the source runs dry.
 */
package com.melsavik.ui;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements ByteSource {
   public final BufferedByteSource source;
   public final Inflater inflater;
   /**
    * Bytes of the source's head segment last given to the inflater and not yet skipped from the
    * source.
    */
   public int pendingInput;
   public boolean closed;

   public InflaterSource(BufferedByteSource source, Inflater inflater) {
      this.source = source;
      this.inflater = inflater;
   }

   @Override
   public long read(Buffer sink, long byteCount) {
      try {
         sink.getClass();
         if (byteCount < 0L) {
            ExceptionThrower.throwIllegalArgumentOf(CommonHelpers.concatLong(byteCount, "byteCount < 0: "));
            return 0L;
         }
         while (true) {
            if (closed) {
               ExceptionThrower.throwIllegalStateMessage("closed");
               return 0L;
            }
            long inflated;
            if (byteCount != 0L) {
               try {
                  Segment segment = sink.writableSegment(1);
                  // Example: a tail limit of 8000 and a byteCount of 1000 allow 192 bytes.
                  int toRead = (int) Math.min(byteCount, 8192 - segment.limit);
                  BufferedByteSource source = this.source;
                  // New input is given only when the inflater has used up its previous chunk, so
                  // source bytes are never fed twice.
                  if (inflater.needsInput() && !source.exhausted()) {
                     Segment head = source.buffer.head;
                     head.getClass();
                     pendingInput = head.limit - head.pos;
                     inflater.setInput(head.data, head.pos, pendingInput);
                  }

                  int count = inflater.inflate(segment.data, segment.limit, toRead);
                  if (pendingInput != 0) {
                     // Example: 500 pending and 120 remaining in the inflater means 380 are
                     // skipped from the source and 120 stay pending.
                     int released = pendingInput - inflater.getRemaining();
                     pendingInput -= released;
                     source.skip(released);
                  }

                  if (count > 0) {
                     segment.limit += count;
                     inflated = count;
                     sink.size = sink.size + inflated;
                  } else {
                     // A segment left empty is popped and recycled, so the sink keeps no empty
                     // tail.
                     if (segment.pos == segment.limit) {
                        sink.head = segment.pop();
                        SegmentPool.recycle(segment);
                     }
                     inflated = 0L;
                  }
               } catch (DataFormatException e) {
                  // Malformed compressed data surfaces as an IOException.
                  throw new IOException(e);
               }
            } else {
               inflated = 0L;
            }

            if (inflated > 0L) {
               return inflated;
            }

            // -1 signals end of data once the deflate stream is finished or needs a preset
            // dictionary.
            if (inflater.finished() || inflater.needsDictionary()) {
               return -1L;
            }

            // The input ran out before the stream finished; otherwise the loop refills the
            // inflater and tries again.
            if (source.exhausted()) {
               throw new EOFException("source exhausted prematurely");
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Timeout timeout() {
      return source.source.timeout();
   }

   @Override
   public void close() {
      // Calling close more than once is harmless: the inflater is ended and the source closed only
      // on the first call.
      if (!closed) {
         inflater.end();
         closed = true;
         source.close();
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
