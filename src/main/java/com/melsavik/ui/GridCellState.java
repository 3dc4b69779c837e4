/*
 * Serializable per-cell grid state: a label, a selection flag, a row and column position, and four
 * nullable Integer bounds.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class GridCellState implements Serializable {
	public String label;
	public boolean selected;
	public int rowIndex;
	public int columnIndex;
	public Integer startValue;
	public Integer endValue;
	public Integer minValue;
	public Integer maxValue;

	/**
	 * Starts unselected at row 0, column 0, with label left null.
	 */
	public GridCellState(final Integer startValue, final Integer endValue, final Integer minValue,
			final Integer maxValue) {
		this.selected = false;
		this.rowIndex = 0;
		this.columnIndex = 0;
		this.startValue = startValue;
		this.endValue = endValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
