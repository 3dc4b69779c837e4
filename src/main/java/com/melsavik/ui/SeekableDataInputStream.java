/*
 * Byte-ordered input that can seek to an absolute position. The underlying stream is marked at its
 * start; forward seeks skip ahead, and backward seeks reset to the mark and skip from zero.
 */
package com.melsavik.ui;

import java.io.BufferedInputStream;
import java.io.IOException;

public final class SeekableDataInputStream extends ExifDataInputStream {
 
   public SeekableDataInputStream(BufferedInputStream source) {
      super(source);
      if (!source.markSupported()) {
         ExceptionThrower.throwIllegalArgumentMessage("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
         throw null;
      } else {
         // The mark limit Integer.MAX_VALUE keeps reset() valid for any later seek distance.
         this.stream.mark(Integer.MAX_VALUE);
      }
   }

   public SeekableDataInputStream(byte[] bytes) {
      super(bytes);
      this.stream.mark(Integer.MAX_VALUE);
   }

   public final void seek(long target) throws IOException {
      int current = this.position;
      // From position 10, seek(4) resets and skips 4 bytes; from position 4, seek(10) skips 6.
      if (current > target) {
         this.position = 0;
         this.stream.reset();
      } else {
         target -= (long) current;
      }

      this.skipFully((int) target);
   }
}
