/*
 * Matches objects whose id equals a fixed long, with the type byte choosing the cast.
 */
package com.melsavik.ui;

public final class LongIdPredicate implements com.google.common.base.Predicate {
  public final byte type;

  public final long id;

  public LongIdPredicate(long id, byte type) {
    this.type = type;
    this.id = id;
  }

  @Override
  public final boolean apply(Object object) {
    // Types 0 and 2 to 5 cast to ChipItem, 1 to CheckableItem and any other value to TypedValue2,
    // and an object of the wrong type throws ClassCastException.
    return switch (this.type) {
      case 0 -> ((ChipItem) object).id == this.id;
      case 1 -> ((CheckableItem) object).id == this.id;
      case 2 -> ((ChipItem) object).id == this.id;
      case 3 -> ((ChipItem) object).id == this.id;
      case 4 -> ((ChipItem) object).id == this.id;
      case 5 -> ((ChipItem) object).id == this.id;
      default -> ((TypedValue2) object).id == this.id;
    };
  }
}
