/*
 * Serializes an enum array by keeping only its element class. On reading, readResolve rebuilds an
 * EnumSetProxy from all of that enum's constants, in declaration order.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class EnumSerializationProxy implements Serializable {
   private static final long serialVersionUID = 0L;
   public final Class enumClass;

   public EnumSerializationProxy(Enum[] value) {
      Class componentType = value.getClass().getComponentType();
      this.enumClass = componentType;
   }

   private final Object readResolve() {
      Object[] enumConstants = this.enumClass.getEnumConstants();
      return new EnumSetProxy((Enum[]) enumConstants);
   }
}
