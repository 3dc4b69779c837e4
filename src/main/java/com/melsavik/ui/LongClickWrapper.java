package com.melsavik.ui;

import android.view.View;

/**
 * Hands the long clicks of a compound cell's inner frames to the cell's own long click listener, with the cell as
 * the view (StudentCellView.setOnLongClickListener).
 */
public final class LongClickWrapper implements View.OnLongClickListener {
    public final View.OnLongClickListener listener;
    public final View cell;

    public LongClickWrapper(View.OnLongClickListener listener, View cell) {
        this.listener = listener;
        this.cell = cell;
    }

    @Override
    public boolean onLongClick(View view) {
        return listener != null && listener.onLongClick(cell);
    }
}
