package com.melsavik.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melsavik.grid.GridColumnValueView;

/**
 * Kind 3: a seat of the seating plan (StudentCellView) shows its mark; once the mark's value view
 * (GridColumnValueView, which draws at the width and height it is given) has been laid out, it
 * stops listening and takes the size of the frame that holds it, so the mark is drawn centred in
 * the whole frame.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StudentCellView cell;
    public final byte kind;

    public LayoutListener(StudentCellView cell, byte kind) {
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        GridColumnValueView valueView = (GridColumnValueView) cell.binding.countryNames;
        valueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View frame = (View) valueView.getParent();
        if (frame != null && frame.getWidth() > 0 && frame.getHeight() > 0) {
            valueView.setWidth(frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight());
            valueView.setHeight(frame.getHeight() - frame.getPaddingTop() - frame.getPaddingBottom());
        }
    }
}
