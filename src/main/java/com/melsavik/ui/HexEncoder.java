/*
 * Encodes bytes as uppercase hexadecimal, two characters per byte, by looking each byte up in a
 * 512-entry table built once from a 16-character alphabet.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class HexEncoder extends gm {
   public final char[] hexChars = new char[512];

   public HexEncoder() {
      this(new dm("base16()", new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'}));
   }

   private HexEncoder(dm alphabet) {
      super(alphabet, null);
      char[] alphabetChars = alphabet.b;
      int length = alphabetChars.length;
      j80.i(length == 16);

      // High nibble characters in the first half, low nibble characters in the second.
      for(int i = 0; i < 256; ++i) {
         // Example: i = 0xAB (171) stores 'A' at index 171 and 'B' at index 171 | 256 = 427.
         this.hexChars[i] = alphabetChars[i >>> 4];
         this.hexChars[i | 256] = alphabetChars[i & 15];
      }

   }

   @Override
   public final void c(byte[] bytes, int length, StringBuilder dest) throws IOException {
      j80.p(0, length, bytes.length);

      for(int i = 0; i < length; ++i) {
         // Masking with 255 turns a signed byte such as -1 into index 255 instead of a negative
         // index.
         int b = bytes[i] & 255;
         dest.append(this.hexChars[b]);
         dest.append(this.hexChars[b | 256]);
      }

   }
}
