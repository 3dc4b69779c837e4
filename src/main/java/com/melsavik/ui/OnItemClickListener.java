package com.melsavik.ui;

import android.view.View;

import com.melsavik.custom.swipelist.SwipeListView;

/**
 * Clicks of the formula dialog's column list (FormulaFxColumnsFragment). Kind 0, the add icon: the dialog's
 * column picker opens, seeded with the columns already chosen. Kind 1, the edit icon: every row swipes open
 * to show its delete action (or closes again). Kind 2, a row's delete action (tagged with its position): the
 * column leaves the list.
 */
public final class OnItemClickListener implements View.OnClickListener {

    public final FormulaFxColumnsFragment owner;
    public final byte kind;

    public OnItemClickListener(FormulaFxColumnsFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FormulaFxColumnsFragment fragment = owner;
        switch (kind) {
            case 0:
                ((FormulaFxDialogFragment) fragment.hostFragment).showPage(1, fragment.columns);
                return;
            case 1:
                ((SwipeListView) fragment.binding.lvColumns).swipeAllItems();
                return;
            default:
                Object tag = view.getTag();
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (Integer) tag;
                if (position < 0 || position >= fragment.columns.size()) {
                    return;
                }
                ((SwipeListView) fragment.binding.lvColumns).closeOpenedItems();
                fragment.columns.remove(position);
                fragment.hasChanges = true;
                fragment.refreshUi();
                return;
        }
    }
}
