package com.melsavik.ui;

/**
 * The preset colours, "#RRGGBB". COLORS is the column palette (ColumnConfigDialog: the picker's "ColorIndex" and a
 * random category colour index it), the same list as AppConstants.COLORS. A new colour range takes a random one of
 * the 24 short colours, or of the 27 long ones when the range uses the long palette (RangeActionListener).
 */
public final class ColorPalette {

    public static final String[] COLORS = AppConstants.COLORS;

    public static final String[] shortColors = AppConstants.COLORS;

    public static final String[] longColors = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
            "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722",
            "#795548", "#9E9E9E", "#607D8B", "#B71C1C", "#880E4F", "#1A237E", "#004D40", "#33691E",
            "#3E2723", "#263238", "#F57F17"};

    private ColorPalette() {
    }
}
