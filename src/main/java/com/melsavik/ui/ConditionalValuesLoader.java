/*
 * Loads conditional values and their folders, then builds the two-level list the fragment shows.
 * onPrepareTask clears the fragment's lists, map and adapter cache, fetches the DAO and shows a
 * progress dialog. start then queries the unfiled values and the folders. onStart turns both into
 * tree nodes and installs a new adapter, or only clears the adapter cache if start failed. The
 * loader and its fragment share items, selectedItems, itemList and itemMap, so the three steps
 * must run in that order.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.ConditionalValueDao;
import com.melsavik.model.Folder;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConditionalValuesLoader extends AbstractAndroidBackend {
    public final ConditionalValuesFragment fragment;
    public final ProgressDialog progressDialog;
    public Boolean success;
    /**
     * Assigned in onPrepareTask and read by start, so onPrepareTask has to run before start.
     */
    public ConditionalValueDao conditionalValueDao;

    public ConditionalValuesLoader(ConditionalValuesFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
        progressDialog = new ProgressDialog(fragment.context, R.style.ProgressDialog);
        // Starts true and only start can turn it false, so onStart builds the list unless a query
        // threw.
        success = true;
    }

    @Override
    public final void start() {
        ConditionalValuesFragment fragment = this.fragment;
        try {
            Query query = conditionalValueDao
                    .queryBuilder()
                    .where(ConditionalValueDao.Properties.FolderId.isNull())
                    .orderAsc(ConditionalValueDao.Properties.Position)
                    .build();
            // Only values whose FolderId is null, in ascending Position order; the new ArrayList
            // gives the fragment its own list object.
            fragment.items = new ArrayList<>(query.list());

            // Replaces the list cleared in onPrepareTask with the folders of type 7.
            fragment.selectedItems = Folder.getFoldersOfType(fragment.daoSession, 7);
        } catch (Exception e) {
            // A failure in either query sets success to false, so onStart skips building and only
            // clears the adapter cache.
            success = false;
        }
    }

    @Override
    public final void onStart() {
        boolean booleanValue = success.booleanValue();
        ConditionalValuesFragment fragment = this.fragment;
        HashMap map = fragment.itemMap;
        ArrayList list = fragment.itemList;
        if (booleanValue) {
            Iterator iterator = fragment.selectedItems.iterator();
            while (iterator.hasNext()) {
                Folder folder = (Folder) iterator.next();
                // Each folder becomes a header node of type -1 in the flat list, while its values
                // go into itemMap under that folder, so the adapter receives headers and children
                // separately.
                list.add(new TreeNode(-1, folder));
                folder.resetConditionalValues();
                List list2 = folder.getConditionalValues();
                // Sorted in place with the shared comparator before being turned into list items.
                Collections.sort(list2, ConditionalValue.ConditionalValueComparator);
                // A folder with no values still gets a header but no map entry.
                if (!list2.isEmpty()) {
                    ArrayList itemsList = new ArrayList<>();
                    for (Object item :
                            ConditionalValueListItems.fromConditionalValues(list2)) {
                        ConditionalValueListItems listItems = (ConditionalValueListItems) item;
                        TreeNode holder3 =
                                new TreeNode(7, listItems);
                        holder3.onSave =
                                new FolderClickHandler(
                                        fragment, listItems, (byte) 7, false);
                        itemsList.add(holder3);
                    }
                    map.put(folder, itemsList);
                }
            }
            // Unfiled values are appended after every folder header, keeping the Position order
            // from the query.
            ArrayList list3 = ConditionalValueListItems.fromConditionalValues(fragment.items);
            Iterator iterator2 = list3.iterator();
            while (iterator2.hasNext()) {
                ConditionalValueListItems items =
                        (ConditionalValueListItems) iterator2.next();
                    TreeNode holder3 =
                        new TreeNode(7, items);
                    holder3.onSave =
                        new FolderClickHandler(fragment, items, (byte) 7, false);
                    list.add(holder3);
                }

            fragment.adapter = new ContactGroupsAdapter(list, map, fragment.owner);
            fragment.adapter.wrapWidth = fragment.loading;
            ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
        } else {
            BaseRecyclerAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.clearCache();
            }
        }
        // Reached on both the success and the failure path, so the dialog is closed either way.
        DialogUtils.dismissDialogSafely(progressDialog);
    }

    @Override
    public final void onPrepareTask() {
        ConditionalValuesFragment fragment = this.fragment;
        fragment.selectedItems.clear();
        fragment.itemList.clear();
        fragment.itemMap.clear();
        BaseRecyclerAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.clearCache();
        }
        conditionalValueDao = fragment.daoSession.getConditionalValueDao();
        String loading = fragment.getString(R.string.loading);

        progressDialog.setMessage(loading);
        progressDialog.show();
    }
}
