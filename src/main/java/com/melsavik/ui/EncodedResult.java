/*
 * Holds one encoding result: its section format, the encoded bytes, and whether they are
 * compressed.
 */
package com.melsavik.ui;

public final class EncodedResult {
   public final FileSectionType format;
   public final byte[] data;
   public final boolean compressed;

   public EncodedResult(FileSectionType format, byte[] data, boolean compressed) {
      this.format = format;
      this.data = data;
      this.compressed = compressed;
   }
}
