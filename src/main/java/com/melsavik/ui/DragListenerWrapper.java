package com.melsavik.ui;

import android.view.DragEvent;
import android.view.View;

/**
 * Hands the drag events of a compound cell's inner frames to the cell's own drag listener, with the cell as the
 * view (StudentCellView.setOnDragListener).
 */
public final class DragListenerWrapper implements View.OnDragListener {
    public final View.OnDragListener listener;
    public final View cell;

    public DragListenerWrapper(View.OnDragListener listener, View cell) {
        this.listener = listener;
        this.cell = cell;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        return listener != null && listener.onDrag(cell, event);
    }
}
