/*
 * Reacts to checkbox changes in a BaseShareFragment's item list. With kind 0 it acts as the
 * select-all box, copying its state to every item in selectedItems and redrawing the adapter. With
 * any other kind it updates the one item whose id is the button's Long tag, then re-evaluates the
 * select-all box without firing that box's listener.
 */
package com.melsavik.ui;

import android.widget.CompoundButton;

import java.util.ArrayList;

public final class ItemSelectionListener
        implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final BaseShareFragment owner;

    public ItemSelectionListener(BaseShareFragment baseShareFragment, byte b) {
        this.kind = b;
        this.owner = baseShareFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ArrayList items = this.owner.selectedItems;
                int size = items.size();
                int i = 0;
                while (i < size) {
                    Object obj = items.get(i);
                    i++;
                    CheckableItem checkableItem = (CheckableItem) obj;
                    // Only items whose state differs are written; checked is a Boolean, so a null
                    // value here throws on unboxing.
                    if (checkableItem.checked.booleanValue() != isChecked) {
                        checkableItem.checked = isChecked;
                    }
                }
                this.owner.adapter.notifyDataSetChanged();
                return;
            default:
                // The button's tag must hold a Long id; a missing tag or one of another type
                // throws.
                long longValue = ((Long) compoundButton.getTag()).longValue();
                BaseShareFragment baseShareFragment = this.owner;
                ArrayList itemList = baseShareFragment.selectedItems;
                com.google.common.base.Optional match = com.google.common.collect.Iterables.tryFind(itemList, new LongIdPredicate(longValue, (byte) 1));
                // When no item has that id, the list and the select-all box stay unchanged.
                if (match.isPresent()) {
                    ((CheckableItem) match.get()).checked = isChecked;
                    // The box ends up checked only if the FilterPredicate2 filter keeps every
                    // item: 3 kept of 3 checks it, 2 of 3 leaves it unchecked.
                    boolean allChecked = com.google.common.collect.Collections2.filter(itemList,
                            new FilterPredicate2((byte) 4)).size() == itemList.size();
                    // The listener is detached around setChecked so the programmatic change does
                    // not reach checkListener, then reattached.
                    baseShareFragment.binding2.selectAllBox.setOnCheckedChangeListener(null);
                    baseShareFragment.binding2.selectAllBox.setChecked(allChecked);
                    baseShareFragment.binding2.selectAllBox.setOnCheckedChangeListener(
                            baseShareFragment.checkListener);
                    return;
                }
                return;
        }
    }
}
