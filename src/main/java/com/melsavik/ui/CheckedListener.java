package com.melsavik.ui;

import android.widget.CompoundButton;

/**
 * Check boxes of the trimester tab list (TrimesterTabsFragment). Kind 0 is the select-all box: every tab takes
 * its state. Kind 1 is a tab's box, tagged with the tab's id: the tab takes the state and select-all follows
 * (updateSelectAllCheckbox).
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TrimesterTabsFragment fragment;
    public final byte kind;

    public CheckedListener(TrimesterTabsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        TrimesterTabsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                for (Object object : fragment.tabs) {
                    ((TabItem) object).selected = isChecked;
                }
                fragment.adapter.notifyDataSetChanged();
                return;
            default: {
                TabItem item = TabItem.find(fragment.tabs, (Long) button.getTag());
                if (item == null) {
                    return;
                }
                item.selected = isChecked;
                fragment.adapter.notifyDataSetChanged();
                fragment.updateSelectAllCheckbox();
                return;
            }
        }
    }
}
