/*
 * Holds a shared UTF-8 strategy, chosen once at class load, and a helper that packs the bytes of
 * an incomplete trailing sequence. The strategy is the Utf8Validator built with 1 only when both
 * UnsafeMemory flags are set; otherwise it is the one built with 0.
 */
package com.melsavik.ui;

public abstract class Utf8Processor {
   public static final ViewFinder strategy;

   static {
      ViewFinder selected;
      if (UnsafeMemory.unsafeArrayAccess && UnsafeMemory.unsafeBufferAccess) {
         selected = new Utf8Validator((byte)1);
      } else {
         selected = new Utf8Validator((byte)0);
      }

      strategy = selected;
   }

   // Packs the bytes of an unfinished trailing sequence into one int, or returns -1 if they cannot start a valid one.
   public static int getPartialCodePoint(int index, int limit, byte[] bytes) {
      byte first = bytes[index - 1];
      int remaining = limit - index;
      // remaining counts the bytes after the first one. Only 0, 1 or 2 are handled, and any other
      // count throws AssertionError. Example: index 5 and limit 7 read bytes 4, 5 and 6.
      if (remaining != 0) {
         if (remaining != 1) {
            if (remaining != 2) {
               throw new AssertionError();
            }

            byte second = bytes[index];
            byte third = bytes[index + 1];
            if (first <= -12 && second <= -65 && third <= -65) {
               return third << 16 ^ (second << 8 ^ first);
            }

            return -1;
         }

         byte second = bytes[index];
         if (first <= -12 && second <= -65) {
            return second << 8 ^ first;
         }

         return -1;
      }

      if (first > -12) {
         return -1;
      }

      return first;
   }
}
