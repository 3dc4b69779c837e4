package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.model.Folder;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the mark types list of MarkListFragment (the settings' mark types screen), as RubricsLoadTask does for
 * the rubrics: the user's mark types (not hidden, not attendance, role 0) outside folders go to allMarks, the
 * mark type folders (folder type 1, as MarkTypeLoader) to selectedItems; the list is one header node (-1) per
 * folder with its mark types as children (itemsById), then the mark types outside folders. A row opens its mark
 * type through ButtonScrollTask 24. start() runs on the calling (main) thread.
 */
public final class MarkLoaderTask {
    public final MarkListFragment fragment;

    public MarkLoaderTask(MarkListFragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        MarkListFragment fragment = this.fragment;
        List<MarkType> rootMarkTypes;
        ArrayList<Folder> folders;
        try {
            rootMarkTypes = fragment.daoSession.getMarkTypeDao().queryBuilder()
                    .where(MarkTypeDao.Properties.Hidden.eq(false), MarkTypeDao.Properties.IsAttendance.isNotNull(),
                            MarkTypeDao.Properties.IsAttendance.eq(false), MarkTypeDao.Properties.Role.eq(0),
                            MarkTypeDao.Properties.FolderId.isNull())
                    .orderAsc(MarkTypeDao.Properties.Position, MarkTypeDao.Properties.Guid).build().list();
            folders = Folder.getFoldersOfType(fragment.daoSession, 1);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return;
        }
        fragment.allMarks.clear();
        fragment.allMarks.addAll(rootMarkTypes);
        fragment.selectedItems.clear();
        fragment.selectedItems.addAll(folders);
        // The adapter keeps these two collections: they are refilled, never replaced.
        fragment.markItems.clear();
        fragment.itemsById.clear();
        for (Folder folder : folders) {
            fragment.markItems.add(new TreeNode(-1, folder));
            folder.resetMarkTypeList();
            List<MarkType> markTypes = folder.getMarkTypes();
            Collections.sort(markTypes, MarkType.MarkTypeComparator);
            if (!markTypes.isEmpty()) {
                ArrayList<TreeNode> children = new ArrayList<>();
                for (Object item : MarkTypeItem.fromMarkTypes(markTypes)) {
                    TreeNode node = new TreeNode(1, item);
                    node.onSave = new ButtonScrollTask(fragment, item, (byte) 24, false);
                    children.add(node);
                }
                fragment.itemsById.put(folder, children);
            }
        }
        for (Object item : MarkTypeItem.fromMarkTypes(rootMarkTypes)) {
            TreeNode node = new TreeNode(1, item);
            node.onSave = new ButtonScrollTask(fragment, item, (byte) 24, false);
            fragment.markItems.add(node);
        }
        fragment.adapter = new ContactGroupsAdapter(fragment.markItems, fragment.itemsById, fragment.self);
        fragment.adapter.wrapWidth = fragment.initialized;
        ((RecyclerView) fragment.binding.contentView).setAdapter(fragment.adapter);
    }
}
