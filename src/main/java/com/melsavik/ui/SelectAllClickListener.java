package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;

import com.melsavik.model.AdditioSuperClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of StandardSkillConfigFragment (the average column's weights, page 1 of EditorListener):
 * kind 0 the back row (the selected items and their weights go into the tab's configuration as
 * its average column items, {guid, weight}, and the editor returns to its settings page), 1 the
 * select-all row (every item is selected and the weights shared out, or every item cleared).
 */
public final class SelectAllClickListener extends DebouncedClickListener {
    public final StandardSkillConfigFragment fragment;
    public final byte kind;

    public SelectAllClickListener(StandardSkillConfigFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (kind == 0) {
            ArrayList averageItems = new ArrayList();
            for (Object object : fragment.skillItems) {
                TypedValue2 item = (TypedValue2) object;
                if (!Boolean.TRUE.equals(item.flag)) {
                    continue;
                }
                // Mode 1 weighs standards; the other modes weigh skills.
                AdditioSuperClass entity = fragment.mode == 1
                        ? (AdditioSuperClass) fragment.standardDao.load(item.id)
                        : (AdditioSuperClass) fragment.skillDao.load(item.id);
                if (entity == null) {
                    continue;
                }
                HashMap averageItem = new HashMap();
                averageItem.put("guid", entity.getGuid());
                averageItem.put("weight", item.decimal != null ? item.decimal : 0d);
                averageItems.add(averageItem);
            }
            fragment.tabConfiguration.setAverageColumnItems(averageItems, fragment.tab);
            fragment.tab.setSkillsAndStandardsConfig(fragment.tabConfiguration.toString());
            fragment.listener.binding.pager.setCurrentItem(0);
            return;
        }
        CheckBox box = (CheckBox) fragment.bindings.context;
        boolean checked = !box.isChecked();
        box.setChecked(checked);
        for (Object object : fragment.skillItems) {
            TypedValue2 item = (TypedValue2) object;
            item.flag = checked;
            if (!checked) {
                item.decimal = 0d;
            }
        }
        if (checked) {
            fragment.redistributePercentages();
        }
        fragment.updateSelectAllState();
        fragment.adapter.notifyDataSetChanged();
    }
}
