package com.melsavik.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The mark field of a performance level row (AiRubricLevelsDialog): after each edit the row's
 * errors are shown again and the save button follows whether every level is valid.
 */
public final class RowCommentWatcher implements TextWatcher {
    public final AiRubricLevelsDialog dialog;
    public final SelectItemsViews views;

    public RowCommentWatcher(AiRubricLevelsDialog dialog, SelectItemsViews views) {
        this.dialog = dialog;
        this.views = views;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        dialog.updateRowErrors(views);
        dialog.updateSaveEnabled();
    }
}
