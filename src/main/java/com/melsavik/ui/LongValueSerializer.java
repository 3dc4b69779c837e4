/*
 * A singleton accessor for long values: getType reports the primitive descriptor "kotlin.Long",
 * setValue writes through encodeLong, and getValue reads with decodeLong.
 */
package com.melsavik.ui;

public final class LongValueSerializer implements ValueAccessor {
   public static final LongValueSerializer INSTANCE = new LongValueSerializer();
   public static final PrimitiveDescriptor descriptor;

   @Override
   public final ValueDescriptor getType() {
      return descriptor;
   }

   static {
      descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveType.LONG);
   }

   @Override
   public final void setValue(Encoder2 encoder, Object o) {
      // Any Number is narrowed with longValue, so 2.9 is written as 2; a non-Number throws
      // ClassCastException.
      encoder.encodeLong(((Number) o).longValue());
   }

   @Override
   public final Object getValue(ValueDecoder decoder) {
      return decoder.decodeLong();
   }
}
