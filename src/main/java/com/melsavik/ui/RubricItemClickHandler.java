package com.melsavik.ui;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;

/**
 * The long-press menu of the rubric grid's headers, by kind: 0 a level (RubricColumn header), 1 a
 * criterion (RubricRow title). Only the stand-alone rubric editor offers it (no column value or
 * column config being graded): its one item deletes the level or criterion after a question
 * (CopyClickListener 2, CancelClickListener 3), which answers the dialog with request 105.
 */
public final class RubricItemClickHandler implements View.OnCreateContextMenuListener {
    public final RubricGridDialog dialog;
    public final byte kind;

    public RubricItemClickHandler(RubricGridDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (dialog.columnValue != null || dialog.columnConfig != null) {
            return;
        }
        AppState.setDialogContext(dialog);
        AppState.contextMenu = menu;
        if (kind == 0) {
            AppState.selectedRubricColumn = (RubricColumn) view.getTag();
        } else {
            AppState.selectedRubricRow = (RubricRow) view.getTag();
        }
        if (AppState.selectedRubricColumn == null && AppState.selectedRubricRow == null) {
            return;
        }
        MenuItem delete = menu.add(Menu.NONE, R.id.rubric_contextual_menu_delete, Menu.NONE, R.string.delete);
        delete.setOnMenuItemClickListener(new CopyClickListener((byte) 2));
    }
}
