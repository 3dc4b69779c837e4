/*
 * Provides one shared function object that builds a SemaphoreSegment from a numeric id and the
 * segment before it. The static initializer creates the instance as a two-argument reference named
 * createSegment on SemaphoreSupport, and invoke does the building.
 */
package com.melsavik.ui;

public final class CreateSegmentFunction extends FunctionReferenceBase implements FoldOperation {
   public static final CreateSegmentFunction CREATE_SEGMENT;

   public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object previous) {
      // The id may be any Number boxed type; anything else fails here with a ClassCastException.
      long segmentId = ((Number) id).longValue();
      SemaphoreSegment previousSegment = (SemaphoreSegment) previous;
      int segmentSize = SemaphoreSupport.SEGMENT_SIZE;
      // The new segment is linked to the previous one and starts with 0 as its third argument.
      return new SemaphoreSegment(segmentId, previousSegment, 0);
   }

   static {
      // An arity of 2 matches the two arguments invoke reads.
      CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
   }
}
