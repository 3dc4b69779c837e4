package com.melsavik.ui;

import android.view.DragEvent;
import android.view.View;

/**
 * Accepts every drag event by returning true, without acting on it.
 */
public final class DragListener implements View.OnDragListener {
    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        return true;
    }
}
