/*
 * Builds four lookup tables that turn an enum constant's ordinal into a small case number starting
 * at 1, so a switch can branch on the table value rather than on the constant. The tables cover
 * FormShape, LayoutOrientation, VerticalAlignment and HorizontalAlignment, and each one is filled
 * once when the class loads. Any slot that is never assigned stays 0, and a switch over the table
 * sends 0 to its default branch.
 */
package com.melsavik.ui;

public abstract class EnumSwitchMaps2 {
   /**
    * Each array is sized from values().length, so every ordinal has a slot even when no case
    * number is given for it.
    */
   public static final int[] $SwitchMap$com$melsavik$r8$FormShape = new int[FormShape.values().length];
   public static final int[] $SwitchMap$com$melsavik$r8$LayoutOrientation;
   public static final int[] $SwitchMap$com$melsavik$r8$VerticalAlignment;
   public static final int[] $SwitchMap$com$melsavik$r8$HorizontalAlignment;

   static {
      try {
         // A NoSuchFieldError is caught on each line, so if a listed constant is absent when the
         // code runs, only that slot stays 0 and the remaining entries are still filled.
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.NONE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.EMPTY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.DEFAULT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.CIRCLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.SQUARE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$FormShape[FormShape.LINE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      // Worked example: LayoutOrientation.VERTICAL has its ordinal slot set to 2, so a switch on
      // the table value reaches case 2 for it.
      $SwitchMap$com$melsavik$r8$LayoutOrientation = new int[LayoutOrientation.values().length];
      try {
         $SwitchMap$com$melsavik$r8$LayoutOrientation[LayoutOrientation.HORIZONTAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$LayoutOrientation[LayoutOrientation.VERTICAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      // CENTER is case 3 here and also in the horizontal table, but each table is read on its own,
      // so the shared number does not clash.
      $SwitchMap$com$melsavik$r8$VerticalAlignment = new int[VerticalAlignment.values().length];
      try {
         $SwitchMap$com$melsavik$r8$VerticalAlignment[VerticalAlignment.TOP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$VerticalAlignment[VerticalAlignment.BOTTOM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$VerticalAlignment[VerticalAlignment.CENTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      // Built last; until the static block finishes, none of the four tables is ready to read.
      $SwitchMap$com$melsavik$r8$HorizontalAlignment = new int[HorizontalAlignment.values().length];
      try {
         $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.RIGHT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$melsavik$r8$HorizontalAlignment[HorizontalAlignment.CENTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
