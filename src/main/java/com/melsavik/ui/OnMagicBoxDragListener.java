package com.melsavik.ui;

/**
 * The grid's Magic Box drop target: the cells of a grid built with it accept a value dragged from
 * the Magic Box panel (each cell gets a CellDragListener that scrolls the grid's containers while
 * dragging and drops the value into the cell's ColumnValue).
 */
public final class OnMagicBoxDragListener {
    public final TabPresenter screen;

    public OnMagicBoxDragListener(TabPresenter screen) {
        this.screen = screen;
    }
}
