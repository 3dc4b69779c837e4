package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Spinner selections told apart by kind. Kind 5: the folder spinner of the item sort dialog
 * (SortItemsDialogFactory): the container shows the page of the chosen folder (the spinner's
 * names are built in the same order as the dialog's itemViews).
 */
public final class ItemSelectedHandler implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final byte kind;

    public ItemSelectedHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind != 5) {
            throw new IllegalStateException("ItemSelectedHandler kind " + kind + " has no selection");
        }
        SortItemsDialogFactory dialog = (SortItemsDialogFactory) target;
        LinearLayout container = (LinearLayout) dialog.binding.frontView;
        container.removeAllViews();
        if (position >= 0 && position < dialog.itemViews.size()) {
            SortFolderSection section = dialog.itemViews.get(position);
            if (section.getParent() != null) {
                ((LinearLayout) section.getParent()).removeView(section);
            }
            container.addView(section, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
