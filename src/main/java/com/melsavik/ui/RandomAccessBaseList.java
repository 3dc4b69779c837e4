package com.melsavik.ui;

import java.util.RandomAccess;

public abstract class RandomAccessBaseList extends BaseImmutableList implements RandomAccess {
   /**
    * Passes false to the base list; subclasses only add the RandomAccess marker.
    */
   protected RandomAccessBaseList() {
      super(false);
   }
}
