/*
 * Counts the bytes written to it and discards them, so callers can measure output size without
 * storing the output.
 */
package com.melsavik.ui;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
   public long bytesWritten;

   @Override
   public final void write(byte[] buffer, int offset, int length) {
      if (offset >= 0 && offset <= buffer.length && length >= 0) {
         int end = offset + length;
         // The end >= 0 test catches int overflow: offset 1 with length Integer.MAX_VALUE wraps
         // end to a negative number, and the write is rejected.
         if (end <= buffer.length && end >= 0) {
            this.bytesWritten += (long)length;
            return;
         }
      }

      Check.outOfBounds();
   }

   @Override
   public final void write(byte[] buffer) {
      this.bytesWritten += (long)buffer.length;
   }

   @Override
   public final void write(int value) {
      ++this.bytesWritten;
   }
}
