package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * The clicks of SkillSelectFragment (the skills of the group chosen on the first page): kind 0 the
 * select-all row, 1 a row of the list. Each change goes back to that group through the fragment's
 * helper.
 */
public final class ClickHandler2 extends DebouncedClickListener {
    public final SkillSelectFragment fragment;
    public final byte kind;

    public ClickHandler2(SkillSelectFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (kind == 0) {
            CheckBox box = (CheckBox) fragment.binding.backView;
            boolean checked = !box.isChecked();
            box.setChecked(checked);
            for (Object object : fragment.items) {
                ((ChipItem) object).selected = checked;
            }
        } else {
            SkillListAdapter.ViewHolder holder = (SkillListAdapter.ViewHolder) view.getTag();
            ChipItem item = (ChipItem) fragment.items.get(holder.position);
            item.selected = !item.selected;
            fragment.updateSelectAll();
        }
        ArrayList selected = new ArrayList(com.google.common.collect.Collections2.filter(fragment.items, new GroupPredicate((byte) 17)));
        if (fragment.helper != null) {
            fragment.helper.applyItems(fragment.callback, selected);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
