/*
 * Routes char and byte transfers through MemoryAccess at the cursor position; neither method
 * changes cursor.
 */
package com.melsavik.ui;

public final class Utf8Codec extends CodecBase {
   public long cursor;

   @Override
   public final int transferChars(char[] buffer, int off, int len) {
      return MemoryAccess.transferChars(this.cursor, buffer, off);
   }

   @Override
   public final int transferBytes(int off, int len, byte[] buffer) {
      return MemoryAccess.transferBytes(off, this.cursor, buffer);
   }
}
