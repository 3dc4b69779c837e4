package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The clicks of StandardSkillDialog (the column's skills or standards). Kind 0 is a row of either
 * list (the chip is toggled; an unchecked one gets weight "1"), 1 and 2 the key and specific skill
 * tabs (the list of that type is loaded and shown), 3 and 4 the select-all rows of the key and
 * specific lists.
 */
public final class SkillClickListener extends DebouncedClickListener {
    public final StandardSkillDialog dialog;
    public final byte kind;

    public SkillClickListener(StandardSkillDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0: {
                if (dialog.readOnly) {
                    return;
                }
                SkillListAdapter.ViewHolder holder = (SkillListAdapter.ViewHolder) view.getTag();
                ChipItem item = (ChipItem) dialog.standardItems.get(holder.position);
                // Section title rows are not chips of the column.
                if (item instanceof SkillHeaderItem && ((SkillHeaderItem) item).kind == 1) {
                    return;
                }
                item.selected = !item.selected;
                if (!item.selected) {
                    item.setValue("1");
                }
                dialog.updateCheckboxes();
                dialog.notifyAdapters();
                break;
            }
            case 1:
                showTab(false);
                break;
            case 2:
                showTab(true);
                break;
            case 3:
                selectAll((CheckBox) dialog.binding.cbSelectAll, dialog.keySkillItems);
                break;
            default:
                selectAll((CheckBox) dialog.binding.cbSelectAllSpecific, dialog.specificItems);
                break;
        }
    }

    /** Shows the key (false) or specific (true) skills, loading that list; the selection is kept. */
    private void showTab(boolean specific) {
        if (dialog.specificMode == specific) {
            return;
        }
        dialog.specificMode = specific;
        ((View) dialog.binding.lineKeySkills).setVisibility(specific ? View.INVISIBLE : View.VISIBLE);
        ((View) dialog.binding.lineSpecificSkills).setVisibility(specific ? View.VISIBLE : View.INVISIBLE);
        ((ListView) dialog.binding.lvStandardSkill).setVisibility(specific ? View.GONE : View.VISIBLE);
        ((ListView) dialog.binding.lvSpecificSkill).setVisibility(specific ? View.VISIBLE : View.GONE);
        if (!dialog.readOnly) {
            ((LinearLayout) dialog.binding.llSelectAll).setVisibility(specific ? View.GONE : View.VISIBLE);
            ((LinearLayout) dialog.binding.llSelectAllSpecific).setVisibility(specific ? View.VISIBLE : View.GONE);
        }
        new LoadSkillsTask(dialog, true, specific ? 1 : 0).execute();
    }

    /** Flips the select-all box and gives every chip of the list its state. */
    private void selectAll(CheckBox box, ArrayList<ChipItem> items) {
        if (dialog.readOnly) {
            return;
        }
        boolean checked = !box.isChecked();
        box.setChecked(checked);
        for (ChipItem item : items) {
            if (item.selected != checked) {
                item.selected = checked;
                if (!checked) {
                    item.setValue("1");
                }
            }
        }
        dialog.notifyAdapters();
    }
}
