/*
 * Checks once, at class load, whether libcore.io.Memory can be loaded and whether Robolectric is
 * on the classpath. isMemoryAvailable is true only when the first holds and the second does not.
 */
package com.melsavik.ui;

public abstract class MemoryProbe {
   public static final Class<?> memoryClass;
   public static final boolean isRobolectric;

   public static boolean isMemoryAvailable() {
      return memoryClass != null && !isRobolectric;
   }

   static {
      Class cls;
      try {
         cls = Class.forName("libcore.io.Memory");
      } catch (Throwable e) {
         cls = null;
      }

      memoryClass = cls;

      Class robolectricClass;
      try {
         robolectricClass = Class.forName("org.robolectric.Robolectric");
      } catch (Throwable e) {
         robolectricClass = null;
      }

      isRobolectric = robolectricClass != null;
   }
}
