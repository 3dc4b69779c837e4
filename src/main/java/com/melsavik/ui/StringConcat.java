/*
 * Holder of int, long and object slots with a static helper joining two ints with text.
 */
package com.melsavik.ui;

public final class StringConcat {
   public int flags;
   public int intValue;
   public long longValue;
   public Object objectValue;

   // the registry is not kept
   public StringConcat(DecoderRegistry registry) {
   }

   public StringConcat() {
   }

   /**
    * Returns prefix, first, middle, last concatenated, sizing the builder from both ints' digit
    * counts plus extraLength; concat(42, 7, 3, "a", "-b") gives "a7-b42" from capacity 6.
    */
   public static String concat(int last, int first, byte extraLength, String prefix, String middle) {
      int firstLength = String.valueOf(first).length();
      int lastLength = String.valueOf(last).length();
      return new StringBuilder(lastLength + (extraLength + firstLength)).append(prefix).append(first).append(middle).append(last).toString();
   }
}
