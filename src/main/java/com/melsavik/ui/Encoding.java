/*
 * Value object wrapping a required encoding name; equality, hashing and the quoted toString text
 * all derive from that name alone.
 */
package com.melsavik.ui;

public final class Encoding {
   public final String name;

   public Encoding(String name) {
      if (name == null) {
         ErrorReporter.reportNull("name is null");
         // throw null raises a NullPointerException after the report, so no instance exists
         // without a name.
         throw null;
      } else {
         this.name = name;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof Encoding) {
            result = this.name.equals(((Encoding)other).name);
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      String name = this.name;
      StringBuilder builder = (new StringBuilder("Encoding{name=\"")).append(name).append("\"}");
      return builder.toString();
   }
}
