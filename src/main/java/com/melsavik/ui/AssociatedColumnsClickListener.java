package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * The clicks of AssociatedColumnsDialog: kind 0 the "select all" row (checks or unchecks every column, as the
 * row's check box shows), kind 1 a column row (toggles the row's check box, whose CheckedChangeListener 9 updates
 * the column). Nothing changes while the dialog is read only.
 */
public final class AssociatedColumnsClickListener implements View.OnClickListener, ItemClickListener {
    public final AssociatedColumnsDialog dialog;
    public final byte kind;

    public AssociatedColumnsClickListener(AssociatedColumnsDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (dialog.readOnly) {
            return;
        }
        if (kind == 0) {
            boolean checked = !dialog.binding.selectAllBox.isChecked();
            for (Object element : dialog.items) {
                AssociatedColumnItem item = (AssociatedColumnItem) element;
                if (item.active != checked) {
                    item.active = checked;
                    item.unchanged = false;
                    // As CheckedChangeListener 9: an unchecked column goes back to weight 1.
                    if (!checked) {
                        item.setDescription("1");
                    }
                }
            }
            dialog.binding.selectAllBox.setChecked(checked);
            dialog.adapter.notifyDataSetChanged();
            return;
        }
        CheckBox checkBox = findCheckBox(view);
        if (checkBox != null && checkBox.isEnabled()) {
            checkBox.toggle();
        }
    }

    @Override
    public void onItemClick(View view, Long itemId) {
        onClick(view);
    }

    @Override
    public void onItemLongClick(View view, Long itemId) {
    }

    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
