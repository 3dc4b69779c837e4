package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.ConditionalValueDao;
import com.melsavik.model.Folder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the saved conditional values page of ValueRangeDialog (ValueRangePagerListFragment), as
 * ConditionalValuesLoader fills the conditional values screen: the conditional value folders (type 7) as header
 * rows with their values, then the values outside folders. Picking one (StandardClickHandler 4) copies its ranges
 * into the dialog.
 */
public final class ValueRangeLoader extends AbstractAndroidBackend {
    public final ValueRangePagerListFragment fragment;
    public boolean success = true;
    public ArrayList values;
    public ArrayList<Folder> folders;

    public ValueRangeLoader(ValueRangePagerListFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    public final void start() {
        try {
            values = new ArrayList(fragment.session.getConditionalValueDao().queryBuilder()
                    .where(ConditionalValueDao.Properties.FolderId.isNull())
                    .orderAsc(ConditionalValueDao.Properties.Position).build().list());
            folders = Folder.getFoldersOfType(fragment.session, 7);
        } catch (Exception e) {
            success = false;
        }
    }

    @Override
    public final void onStart() {
        if (!success) {
            return;
        }
        ValueRangePagerListFragment fragment = this.fragment;
        fragment.itemList.clear();
        fragment.itemMap.clear();
        fragment.pagerItems = values;
        fragment.selectedItems = new ArrayList(folders);
        for (Folder folder : folders) {
            fragment.itemList.add(new TreeNode(-1, folder));
            folder.resetConditionalValues();
            List folderValues = folder.getConditionalValues();
            Collections.sort(folderValues, ConditionalValue.ConditionalValueComparator);
            if (!folderValues.isEmpty()) {
                ArrayList children = new ArrayList();
                for (Object item : ConditionalValueListItems.fromConditionalValues(folderValues)) {
                    TreeNode node = new TreeNode(7, item);
                    node.onSave = new StandardClickHandler(fragment, item, (byte) 4);
                    children.add(node);
                }
                fragment.itemMap.put(folder, children);
            }
        }
        for (Object item : ConditionalValueListItems.fromConditionalValues(values)) {
            TreeNode node = new TreeNode(7, item);
            node.onSave = new StandardClickHandler(fragment, item, (byte) 4);
            fragment.itemList.add(node);
        }
        fragment.adapter.notifyDataSetChanged();
        ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
    }
}
