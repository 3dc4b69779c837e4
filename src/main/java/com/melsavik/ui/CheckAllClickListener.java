/*
 * Handles debounced clicks in a tag-items dialog, and kind picks the behavior. Kind 0 toggles the
 * select-all checkbox and pushes its new state to every item. Any other kind toggles the one item
 * whose row position is held in the clicked view's tag. Both paths then copy the items that pass
 * GroupPredicate 20 into a new list, apply it to the settings for the session, and refresh the
 * adapter.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Iterator;

public final class CheckAllClickListener extends DebouncedClickListener {
    public final byte kind;
    public final TagItemsDialog fragment;

    public CheckAllClickListener(TagItemsDialog tagItemsDialog, byte b) {
        this.kind = b;
        this.fragment = tagItemsDialog;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (this.kind) {
            case 0:
                boolean checked = ((CheckBox) this.fragment.binding.backView).isChecked();
                // z is the state after the toggle; items that already match it are left alone.
                boolean z = !checked;
                ((CheckBox) this.fragment.binding.backView).setChecked(z);
                Iterator it = this.fragment.selectedItems.iterator();
                while (it.hasNext()) {
                    ChipItem chipItem = (ChipItem) it.next();
                    if (chipItem.selected.booleanValue() != z) {
                        chipItem.selected = z;
                        // checked holds the state before the click, so setValue("1") runs only on
                        // changed items when the box goes from checked to unchecked.
                        if (checked) {
                            chipItem.setValue("1");
                        }
                    }
                }
                java.util.Collection filteredCollectionAnd = com.google.common.collect.Collections2.filter(this.fragment.selectedItems, new GroupPredicate((byte) 20));
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(filteredCollectionAnd);
                this.fragment.settings.applyItems(this.fragment.session, arrayList);
                this.fragment.adapter.notifyDataSetChanged();
                return;
            default:
                // The view's tag must be a SkillListAdapter.ViewHolder whose position indexes
                // selectedItems; another tag type throws ClassCastException.
                SkillListAdapter.ViewHolder itemTag = (SkillListAdapter.ViewHolder) v.getTag();
                ChipItem chipItem2 = (ChipItem) this.fragment.selectedItems.get(itemTag.position);
                chipItem2.selected = !chipItem2.selected;
                java.util.Collection filteredCollectionAnd2 = com.google.common.collect.Collections2.filter(this.fragment.selectedItems, new GroupPredicate((byte) 20));
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(filteredCollectionAnd2);
                this.fragment.settings.applyItems(this.fragment.session, arrayList2);
                // Only the single-item path calls updateSelectAllState, so the checkbox can follow
                // the toggled item.
                this.fragment.updateSelectAllState();
                this.fragment.adapter.notifyDataSetChanged();
                return;
        }
    }
}
