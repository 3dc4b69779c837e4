package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The answer to RubricGridDialog's "unevaluated rows" warning (some but not all rows marked).
 * Yes goes on as the save would have without the warning: kind 0 (a mark of a column value)
 * saves the chosen values, kind 1 (a column's rubric) returns the marks and closes the grid.
 * No leaves the grid open.
 */
public final class UnevaluatedRowsAction implements DialogInterface.OnClickListener {
    public final RubricGridDialog grid;
    public final byte kind;

    public UnevaluatedRowsAction(RubricGridDialog grid, byte kind) {
        this.grid = grid;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (kind == 0) {
            new BackgroundTask3(grid).execute();
        } else {
            grid.returnMarksAndDismiss();
        }
    }
}
