/*
 * An abstract subclass of BaseChartTouchListener that adds no members.
 */
package com.melsavik.ui;

public abstract class AbstractModel extends BaseChartTouchListener
{
}
