/*
 * Guava predicate that keeps a ColumnValue only when its student group is in the owning
 * TabPresenter's studentGroups. Mode 0 and every other mode apply this same test, and a
 * non-ColumnValue input fails the cast.
 */
package com.melsavik.ui;

import com.melsavik.model.ColumnValue;

public final class ColumnValuePredicate implements com.google.common.base.Predicate {
   public final TabPresenter owner;
   public final byte mode;

   public ColumnValuePredicate(TabPresenter owner, byte mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final boolean apply(Object input) {
      boolean apply;
      switch(this.mode) {
      case 0: {
         ColumnValue x = (ColumnValue)input;
         apply = this.owner.studentGroups.contains(x.getStudentGroup());
         break;
      }
      default: {
         ColumnValue x = (ColumnValue)input;
         apply = this.owner.studentGroups.contains(x.getStudentGroup());
      }
      }

      return apply;
   }
}
