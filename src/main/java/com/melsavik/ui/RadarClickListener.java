package com.melsavik.ui;

/**
 * The grid value cells' listener for a student's radar (skills/standards chart): set on the cell grid
 * (GridTwoDimensionalValueCellView.setOnRadarClickListener); RowActionListener's default kind reaches the grid's
 * screen through it. GroupTabListener is one.
 */
public interface RadarClickListener {
}
