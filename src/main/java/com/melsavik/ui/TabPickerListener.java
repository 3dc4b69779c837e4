package com.melsavik.ui;

import android.widget.CompoundButton;

/**
 * Check boxes of the tab picker (TabPickerFragment). Kind 0 is the select-all box: every row takes its state.
 * Kind 1 is a row's box, tagged with the row's id: the row takes the state, and select-all is ticked only while
 * every row is.
 */
public final class TabPickerListener implements CompoundButton.OnCheckedChangeListener {

    public final TabPickerFragment fragment;
    public final byte kind;

    public TabPickerListener(TabPickerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        TabPickerFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                for (Object object : fragment.tabItems) {
                    ((CategoryItem) object).selected = isChecked;
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            default: {
                CategoryItem item = CategoryItem.findById(fragment.tabItems, (Long) button.getTag());
                if (item == null) {
                    return;
                }
                item.selected = isChecked;
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                // Detached while select-all is set from code, so it does not check every row.
                fragment.binding.selectAllBox.setOnCheckedChangeListener(null);
                fragment.binding.selectAllBox.setChecked(CategoryItem.countSelected(fragment.tabItems) == fragment.tabItems.size());
                fragment.binding.selectAllBox.setOnCheckedChangeListener(fragment.checkedListener);
                return;
            }
        }
    }
}
