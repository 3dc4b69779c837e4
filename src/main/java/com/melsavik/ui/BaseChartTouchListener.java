/*
 * Abstract class that adds nothing to ChartTouchBase and inherits its behaviour unchanged.
 */
package com.melsavik.ui;

public abstract class BaseChartTouchListener extends ChartTouchBase {
}
