package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills one tab of MarkTypesFragment (the Magic Box's mark type / rubric chooser): kind 0 the mark types the group
 * can use (MarkTypesFragment.queryMarkTypes), kind 1 its rubrics (queryRubrics). The items in folders go under one
 * header node (-1) per folder, as MarkTypeLoader builds the same tree; the others follow and are kept in rows (the
 * fragment's markTypeRows / rubricRows, which its search filters); markTypeList gets the folders of the tab's kind
 * (1 mark types, 2 rubrics). A mark type row answers through ButtonScrollTask 21, a rubric row through
 * FolderClickHandler 18. The list is refilled in the collections the fragment's adapter holds. load() runs on the
 * calling (main) thread.
 */
public final class ListLoader {
    public final MarkTypesFragment fragment;
    public final ArrayList rows;
    public final Context context;
    public final Group group;
    public final byte kind;

    public ListLoader(MarkTypesFragment fragment, ArrayList rows, Context context, Group group, byte kind) {
        this.fragment = fragment;
        this.rows = rows;
        this.context = context;
        this.group = group;
        this.kind = kind;
    }

    public void load() {
        boolean rubrics = kind == 1;
        List items = rubrics ? MarkTypesFragment.queryRubrics(context, group) : MarkTypesFragment.queryMarkTypes(context, group);
        ArrayList<Folder> folders = Folder.getFoldersOfType(((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession(), rubrics ? 2 : 1);

        rows.clear();
        fragment.markTypeList.clear();
        fragment.markTypeList.addAll(folders);
        fragment.listItems.clear();
        fragment.itemIndex.clear();
        ArrayList<TreeNode> rootNodes = new ArrayList<>();
        for (Object element : items) {
            Folder folder;
            TreeNode node;
            if (rubrics) {
                Rubric rubric = (Rubric) element;
                folder = rubric.getFolder();
                RubricItem item = RubricItem.of(rubric);
                node = new TreeNode(2, item);
                node.onSave = new FolderClickHandler(fragment, item, (byte) 18, false);
            } else {
                MarkType markType = (MarkType) element;
                folder = markType.getFolder();
                MarkTypeItem item = MarkTypeItem.fromMarkType(markType);
                node = new TreeNode(1, item);
                node.onSave = new ButtonScrollTask(fragment, item, (byte) 21, false);
            }
            if (folder != null) {
                ArrayList children = (ArrayList) fragment.itemIndex.get(folder);
                if (children == null) {
                    children = new ArrayList();
                    fragment.itemIndex.put(folder, children);
                    fragment.listItems.add(new TreeNode(-1, folder));
                }
                children.add(node);
            } else {
                rows.add(element);
                rootNodes.add(node);
            }
        }
        // Folder headers first, sorted as MarkTypeLoader sorts them; the items outside folders after them.
        Collections.sort(fragment.listItems, TreeNode.EMPTY);
        fragment.listItems.addAll(rootNodes);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
