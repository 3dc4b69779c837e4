package com.melsavik.ui;

/**
 * Where a chart element is drawn relative to the chart area.
 */
public enum ChartPosition {
   OUTSIDE_CHART,
   INSIDE_CHART
}
