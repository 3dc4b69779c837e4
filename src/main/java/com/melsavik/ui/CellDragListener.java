package com.melsavik.ui;

import android.app.Activity;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.melsavik.model.ColumnValue;

/**
 * Drop target of one grid value cell for the Magic Box value (SlidingLayout drags it with the clip label
 * "MagicBoxColumnValue"): while dragging near the edges of the grid's rows scroll view the rows scroll; a drop copies
 * the box's value into the cell's ColumnValue (StateHolder.applyColumnValue) and the screen redraws the grid as
 * after its value dialogs (request 3, RESULT_OK). holder (AlertDialogBuilder kind 27): holder = the cell's
 * ColumnValue, primary = its ColumnConfig, secondary = the cell view, tertiary = the grid's drag handler.
 */
public final class CellDragListener implements View.OnDragListener {
    private static final int SCROLL_STEP = 20;

    public final GroupDetailsFragment host;
    public final View scrollContainer;
    public final View gridContainer;
    public final AlertDialogBuilder holder;

    public CellDragListener(GroupDetailsFragment host, View scrollContainer, View gridContainer, AlertDialogBuilder holder) {
        this.host = host;
        this.scrollContainer = scrollContainer;
        this.gridContainer = gridContainer;
        this.holder = holder;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                ClipDescription description = event.getClipDescription();
                return description != null && "MagicBoxColumnValue".contentEquals(description.getLabel());
            }
            case DragEvent.ACTION_DRAG_ENTERED:
                view.setPressed(true);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                view.setPressed(false);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                scrollNearEdges(view, event);
                return true;
            case DragEvent.ACTION_DROP: {
                view.setPressed(false);
                ColumnValue value = (ColumnValue) holder.holder;
                Activity activity = host.getActivity();
                if (activity != null && StateHolder.applyColumnValue(activity, value)) {
                    host.onActivityResult(3, Activity.RESULT_OK, null);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Scrolls the rows vertically when the drag point is within a cell's height of the scroll view's top or bottom. */
    private void scrollNearEdges(View cell, DragEvent event) {
        int[] cellOnScreen = new int[2];
        int[] containerOnScreen = new int[2];
        cell.getLocationOnScreen(cellOnScreen);
        scrollContainer.getLocationOnScreen(containerOnScreen);
        float y = cellOnScreen[1] + event.getY() - containerOnScreen[1];
        int margin = cell.getHeight();
        if (y < margin) {
            scrollContainer.scrollBy(0, -SCROLL_STEP);
        } else if (y > scrollContainer.getHeight() - margin) {
            scrollContainer.scrollBy(0, SCROLL_STEP);
        }
    }
}
