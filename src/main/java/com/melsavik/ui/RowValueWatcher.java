package com.melsavik.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melsavik.model.MarkTypeValue;

/**
 * Keeps a list row's item in step with an edit field of the row; the field's tag holds the row position. Kind 0 (a
 * performance level row of AiRubricLevelsDialog): the row's errors and the save button. Kind 1
 * (CheckableItemAdapter, associated columns): the weight of the column (AssociatedColumnItem.setDescription).
 * Kind 2 (MarkRangeAdapter mark type values): the value's name from the text field, its number from the numeric
 * field (blank or unreadable = no number).
 */
public final class RowValueWatcher implements TextWatcher {
    public final Object adapter;
    public final EditText field;
    public final byte kind;

    /** Kind 0: the level row (AiRubricLevelsDialog) whose name field this watches. */
    public final SelectItemsViews levelViews;

    public RowValueWatcher(Object adapter, EditText field, byte kind) {
        this.adapter = adapter;
        this.field = field;
        this.kind = kind;
        this.levelViews = null;
    }

    public RowValueWatcher(AiRubricLevelsDialog dialog, SelectItemsViews views, byte kind) {
        this.adapter = dialog;
        this.field = (EditText) views.container;
        this.kind = kind;
        this.levelViews = views;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (kind == 0) {
            // A performance level's name: the row's errors and the save button follow the edit.
            ((AiRubricLevelsDialog) adapter).updateRowErrors(levelViews);
            ((AiRubricLevelsDialog) adapter).updateSaveEnabled();
            return;
        }
        if (!(field.getTag() instanceof Integer)) {
            return;
        }
        int position = (Integer) field.getTag();
        String text = editable.toString();
        switch (kind) {
            case 1: {
                java.util.ArrayList items = ((CheckableItemAdapter) adapter).items;
                if (position < items.size() && items.get(position) != null) {
                    ((AssociatedColumnItem) items.get(position)).setDescription(text);
                }
                return;
            }
            case 2: {
                java.util.ArrayList items = ((MarkRangeAdapter) adapter).items;
                if (position >= items.size() || items.get(position) == null) {
                    return;
                }
                MarkTypeValue value = (MarkTypeValue) items.get(position);
                if ((field.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
                    Double number;
                    try {
                        number = text.trim().isEmpty() ? null : Double.valueOf(text.trim().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        number = null;
                    }
                    value.setNumericValue(number);
                } else {
                    value.setName(text);
                }
                return;
            }
            default:
                throw new IllegalStateException("RowValueWatcher kind " + kind);
        }
    }
}
