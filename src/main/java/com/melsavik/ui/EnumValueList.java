/*
 * Read-only list view that maps each int from a ValueSource to a ValueEnum, giving UNKNOWN for
 * numbers that forNumber does not recognize.
 */
package com.melsavik.ui;

import java.util.AbstractList;

public final class EnumValueList extends AbstractList {
   public final ExtensionPoint source;
   public final Marker6 converter;


   public EnumValueList(ExtensionPoint source, Marker6 converter) {
      this.source = source;
      this.converter = converter;
   }

   @Override
   public final Object get(int index) {
      // The list stores no values; each get reads source again, so later changes show through.
      int number = ((ValueSource)this.source).valueAt(index);
      ValueEnum result = ValueEnum.forNumber(number);
      return result == null?ValueEnum.UNKNOWN:result;
   }

   @Override
   public final int size() {
      return this.source.size();
   }
}
