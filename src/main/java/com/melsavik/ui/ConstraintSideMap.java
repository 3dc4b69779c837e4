/*
 * Builds a lookup table from each AnchorType ordinal to a fixed case number from 1 to 9, so code
 * can switch on those numbers instead of the enum.
 */
package com.melsavik.ui;

public abstract class ConstraintSideMap {
  /**
   * Sized from values(), so it has one slot per constant, and any constant not assigned below
   * keeps 0.
   */
  public static final int[] $SwitchMap$com$melsavik$r8$AnchorType = new int[AnchorType.values().length];

  static {
    // Each assignment has its own try, so a NoSuchFieldError for one absent constant leaves only
    // that slot at 0.
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.LEFT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.RIGHT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.TOP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.BOTTOM.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.BASELINE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER_X.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.CENTER_Y.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$melsavik$r8$AnchorType[AnchorType.NONE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
  }
}
