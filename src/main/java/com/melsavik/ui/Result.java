/*
 * Holds a single value and compares by that value: two Results are equal when their values are
 * equal, and the hash code is the value's hash.
 */
package com.melsavik.ui;

public final class Result {
   public final Object value;
   public static final ResultFactory EMPTY = new ResultFactory();

   public Result(Object value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      check: {
         if (other instanceof Result) {
            Object otherValue = ((Result)other).value;
            // value must be non-null, because equals and hashCode call methods on it directly.
            if (this.value.equals(otherValue)) {
               result = true;
               break check;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      Object current = this.value;
      String text;
      // A ClosedWithCause value prints through its own toString; any other value prints wrapped,
      // e.g. 42 becomes Value(42).
      if (current instanceof ClosedWithCause) {
         text = ((ClosedWithCause)current).toString();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("Value(");
         builder.append(current);
         builder.append(')');
         text = builder.toString();
      }

      return text;
   }
}
