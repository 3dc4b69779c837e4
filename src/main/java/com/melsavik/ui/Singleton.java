/*
 * Serializable singleton whose readResolve replaces any deserialized copy with INSTANCE, so
 * identity comparisons keep holding.
 */
package com.melsavik.ui;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Singleton implements Serializable {

   public static final Singleton INSTANCE = new Singleton();

   private Object readResolve() throws ObjectStreamException {
      return INSTANCE;
   }
}
