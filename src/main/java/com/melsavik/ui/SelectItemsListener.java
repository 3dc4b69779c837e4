package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * The clicks of AiSelectItemsFragment (the AI generator's item picker): kind 0 the select-all row,
 * 1 a row of the list.
 */
public final class SelectItemsListener extends DebouncedClickListener {
    public final AiSelectItemsFragment fragment;
    public final byte kind;

    public SelectItemsListener(AiSelectItemsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (kind == 0) {
            CheckBox box = (CheckBox) fragment.binding.selectAllCheckBox;
            boolean checked = !box.isChecked();
            box.setChecked(checked);
            for (Object object : fragment.items) {
                ((ChipItem) object).selected = checked;
            }
        } else {
            SkillListAdapter.ViewHolder holder = (SkillListAdapter.ViewHolder) view.getTag();
            ChipItem item = (ChipItem) fragment.items.get(holder.position);
            item.selected = !item.selected;
            fragment.updateSelectAllState();
        }
        fragment.updateSelectedCount();
        fragment.adapter.notifyDataSetChanged();
    }
}
