package com.melsavik.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Shared click handler for the associated-columns screen, chosen by kind.
 */
public final class SelectionClickListener extends DebouncedClickListener {

    // 0 toggles every row through the select-all checkbox, any other value toggles the clicked row
    public final byte kind;
    public final AssociatedColumnsScreen owner;

    public SelectionClickListener(AssociatedColumnsScreen owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (kind) {
            case 0: {
                // New action check status
                boolean isChecked = owner.binding.selectAllCheckBox.isChecked();
                boolean newActionCheckStatus = !isChecked;
                owner.binding.selectAllCheckBox.setChecked(newActionCheckStatus);

                ArrayList<AssociatedColumnItem> list = owner.items;
                for (int i = 0, size = list.size(); i < size; i++) {
                    AssociatedColumnItem aci = list.get(i);
                    // Locked rows never change, and rows already in the target state are left
                    // alone.
                    if (aci.locked || aci.selected == newActionCheckStatus) {
                        continue;
                    }

                    aci.selected = newActionCheckStatus;
                    // A status is set only when rows go from selected to unselected.
                    if (isChecked) aci.setStatus("1");
                }

                owner.itemsAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                // Read-only screens ignore row clicks entirely.
                if (!owner.readOnly) {
                    RowTag holder = (RowTag) v.getTag();
                    AssociatedColumnItem aci = (AssociatedColumnItem) owner.items.get(holder.position);
                    boolean old = aci.selected;
                    aci.selected = !old;
                    // Only deselecting a row sets its status, matching the select-all path.
                    if (old) aci.setStatus("1");
                    // Keeps the select-all checkbox in step with the rows before redrawing.
                    owner.refreshSelectAll();
                    owner.itemsAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
