package com.melsavik.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * Shared click handler for the associated-columns screen, chosen by kind.
 * <p>
 * The same merged class also serves the annotation editor's student picker page
 * (StudentSelectionFragment, its own constructor): there the page's two header rows hand the
 * page's StateListener (GroupScreen's ClipboardHolder role) its two hooks that nothing else calls,
 * onPause (the note's student is cleared) and onResume (back to the editor); see onPageClick.
 */
public final class SelectionClickListener extends DebouncedClickListener {

    // 0 toggles every row through the select-all checkbox, any other value toggles the clicked row
    public final byte kind;
    public final AssociatedColumnsDialog owner;

    public SelectionClickListener(AssociatedColumnsDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The student picker page whose header rows this listener serves (null for the dialog role). */
    public StudentSelectionFragment page;

    public SelectionClickListener(StudentSelectionFragment page, byte kind) {
        this.kind = kind;
        this.owner = null;
        this.page = page;
    }

    /**
     * The student picker page's header rows: kind 0 (students_row, set first like the group page's
     * right row, ToggleClickListener 0) clears the picked student, kind 1 (group_row, as the group
     * page's left row) goes back to the editor. [reading: which row is which is not readable; the
     * two hooks are the page's only unused ones.]
     */
    private void onPageClick() {
        if (page.callback == null) {
            return;
        }
        if (kind == 0) {
            page.callback.onPause();
        } else {
            page.callback.onResume();
        }
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (page != null) {
            onPageClick();
            return;
        }
        switch (kind) {
            case 0: {
                // New action check status
                boolean isChecked = owner.binding.selectAllBox.isChecked();
                boolean newActionCheckStatus = !isChecked;
                owner.binding.selectAllBox.setChecked(newActionCheckStatus);

                ArrayList<AssociatedColumnItem> list = owner.items;
                for (int i = 0, size = list.size(); i < size; i++) {
                    AssociatedColumnItem aci = list.get(i);
                    // Locked rows never change, and rows already in the target state are left
                    // alone.
                    if (aci.disabled || aci.active == newActionCheckStatus) {
                        continue;
                    }

                    aci.active = newActionCheckStatus;
                    // The row counts as edited for the save (BackgroundLoader 10).
                    aci.unchanged = false;
                    // A status is set only when rows go from selected to unselected: the weight
                    // goes back to 1, as CheckedChangeListener 9 does for an unchecked column.
                    if (isChecked) aci.setDescription("1");
                }

                owner.adapter.notifyDataSetChanged();
                break;
            }
            default: {
                // Read-only screens ignore row clicks entirely.
                if (!owner.readOnly) {
                    ItemTag holder = (ItemTag) v.getTag();
                    AssociatedColumnItem aci = (AssociatedColumnItem) owner.items.get(holder.position);
                    boolean old = aci.active;
                    aci.active = !old;
                    aci.unchanged = false;
                    // Only deselecting a row sets its status, matching the select-all path.
                    if (old) aci.setDescription("1");
                    // Keeps the select-all checkbox in step with the rows before redrawing.
                    owner.updateSelectAllState();
                    owner.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
