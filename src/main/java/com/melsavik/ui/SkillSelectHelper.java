package com.melsavik.ui;

import java.util.List;

/**
 * The second page of the two-page skill pickers (SkillSelectFragment in
 * StandardSkillGroupDialogFragment, TagItemsDialog in RubricSkillsDialog) hands its selection back
 * to the group chosen on the first page: the group's chips take the selected state and weight of
 * the chips picked (by id), so the first page's count and the dialog's collected selection follow.
 */
public final class SkillSelectHelper {
    /** The picker that set it: 3 the group skills dialog, 4 the rubric row dialog. */
    public final byte kind;

    public SkillSelectHelper(byte kind) {
        this.kind = kind;
    }

    public void applyItems(ItemGroup group, List selectedItems) {
        if (group == null) {
            return;
        }
        int count = 0;
        for (Object object : group.items) {
            ChipItem chip = (ChipItem) object;
            ChipItem picked = null;
            for (Object selected : selectedItems) {
                if (chip.id != null && chip.id.equals(((ChipItem) selected).id)) {
                    picked = (ChipItem) selected;
                    break;
                }
            }
            if (picked != null) {
                chip.selected = Boolean.TRUE;
                chip.setValue(picked.value);
                count++;
            } else {
                chip.selected = Boolean.FALSE;
                chip.setValue("1");
            }
        }
        group.selectedCount = count;
    }
}
