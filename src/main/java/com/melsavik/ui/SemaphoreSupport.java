/*
 * Defines shared constants: four named marker objects and two integer limits read from system
 * properties.
 */
package com.melsavik.ui;

public abstract class SemaphoreSupport {
   public static final PurchaseUpdateParams BROKEN = new PurchaseUpdateParams("BROKEN", (byte)4);
   public static final PurchaseUpdateParams CANCELLED = new PurchaseUpdateParams("CANCELLED", (byte)4);
   public static final int MAX_SPIN_CYCLES;
   public static final PurchaseUpdateParams PERMIT;
   public static final int SEGMENT_SIZE;
   public static final PurchaseUpdateParams TAKEN;

   static {
      SEGMENT_SIZE = SystemPropertyReader.readInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
      MAX_SPIN_CYCLES = SystemPropertyReader.readInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
      PERMIT = new PurchaseUpdateParams("PERMIT", (byte)4);
      TAKEN = new PurchaseUpdateParams("TAKEN", (byte)4);
   }
}
