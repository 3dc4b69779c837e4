package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads mark types when mode is 0, otherwise rubrics, for one group, then rebuilds the fragment's
 * folder tree from them.
 */
public final class ListLoader extends AbstractAndroidBackend {
    public final MarkTypesFragment fragment;
    public final Group group;
    public final List items;
    /**
     * Starts true. start() sets it false on a failed query, and no method here sets it back.
     */
    public Boolean success;
    public final byte mode;
    public final Context context;
    

    public ListLoader(final MarkTypesFragment fragment, final ArrayList items, final Context context, final Group group, final byte type) {
        super((byte) 0);
        this.mode = type;
        this.fragment = fragment;
        this.items = items;
        this.context = context;
        this.group = group;
        this.success = Boolean.TRUE;

    }


    /** MarkTypesFragment's name for execute(): the query runs on the task's worker, the list is rebuilt after it. */
    public final void load() {
        execute();
    }

    @Override
    public final void start() {
        switch (mode) {
            case 0:
                try {
                    // Appends to items, so onPrepareTask has to clear them first or a rerun
                    // duplicates entries.
                    this.items.addAll(MarkTypesFragment.queryMarkTypes(context, group));
                } catch (Exception e) {
                    // A failed query is logged, not thrown; success false makes onStart leave the
                    // current list untouched.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    this.success = Boolean.FALSE;
                }
                break;
            default:
                try {
                    this.items.addAll(MarkTypesFragment.queryRubrics(context, group));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    this.success = Boolean.FALSE;
                }
                break;
        }

    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
            if (success) {
                // All four collections are cleared so a reload replaces the tree instead of
                // extending it.
                fragment.markTypeList.clear();
                fragment.listItems.clear();
                fragment.pendingItems.clear();
                fragment.itemIndex.clear();
                ArrayList pending = new ArrayList();
                for (Object o1 : items) {
                    MarkType markType = (MarkType) o1;

                    Folder folder = markType.getFolder();

                    MarkTypeItem item = MarkTypeItem.fromMarkType(markType);
                    TreeNode node = new TreeNode(1, item);
                    node.onSave = new ButtonScrollTask(fragment, item, (byte) 21, false);

                    if (folder != null) {
                        TreeNode folderNode = new TreeNode(-1, folder);
                        // The first item of a folder adds the folder node; later items only join
                        // its child list in itemIndex.
                        if (fragment.itemIndex.containsKey(folder)) {
                            ((ArrayList) fragment.itemIndex.get(folder)).add(node);
                        } else {
                            fragment.markTypeList.add(folder);
                            fragment.listItems.add(folderNode);
                            ArrayList items = new ArrayList();
                            items.add(node);
                            fragment.itemIndex.put(folder, items);
                        }
                    } else {
                        // Items without a folder are held back so they come after all folder
                        // nodes.
                        pending.add(node);
                        fragment.pendingItems.add(markType);
                    }
                }

                // Only folder nodes are in listItems at this point, so the sort orders folders
                // alone. Folder-less items follow in query order.
                Collections.sort(fragment.listItems, TreeNode.EMPTY);
                fragment.listItems.addAll(pending);
                // A new adapter is built on each load; the fragment's current mark type and rubric
                // are handed over after construction.
                fragment.adapter = new ContactGroupsAdapter(fragment.listItems, fragment.itemIndex, fragment.self);
                ContactGroupsAdapter adapter = fragment.adapter;
                adapter.markType = fragment.markType;
                adapter.rubric = fragment.rubric;
                adapter.tintColor = group.getColor();
                ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
            }
            break;
            default:
                // Same rebuild as mode 0, but folder-less rubrics are collected in groupRubrics.
                if (this.success) {
                    fragment.markTypeList.clear();
                    fragment.listItems.clear();
                    fragment.groupRubrics.clear();
                    fragment.itemIndex.clear();
                    ArrayList pending = new ArrayList();
                    for(Object o : this.items) {
                        Rubric rubric = (Rubric) o;
                        Folder folder = rubric.getFolder();
                        RubricItem item = RubricItem.fromRubric(rubric);
                        TreeNode node = new TreeNode(2, item);
                        node.onSave = new FolderClickHandler(fragment, item, (byte) 18, false);
                        if(folder != null) {
                            TreeNode folderNode = new TreeNode(-1, folder);
                            if(fragment.itemIndex.containsKey(folder)) {
                                ((ArrayList)fragment.itemIndex.get(folder)).add(node);
                            } else {
                                fragment.markTypeList.add(folder);
                                fragment.listItems.add(folderNode);
                                ArrayList items = new ArrayList();
                                items.add(node);
                                fragment.itemIndex.put(folder, items);
                            }
                        } else {
                            pending.add(node);
                            fragment.groupRubrics.add(rubric);
                        }
                    }

                    Collections.sort(fragment.listItems, TreeNode.EMPTY);
                    fragment.listItems.addAll(pending);
                    fragment.adapter = new ContactGroupsAdapter(fragment.listItems, fragment.itemIndex, fragment.self);
                    ContactGroupsAdapter adapter = fragment.adapter;
                    adapter.markType = fragment.markType;
                    adapter.rubric = fragment.rubric;
                    adapter.tintColor = this.group.getColor();
                    ((RecyclerView)fragment.binding.recyclerView).setAdapter(fragment.adapter);
                }
        }

    }

    @Override
    public final void onPrepareTask() {
        switch (mode) {
            case 0:
                // Cleared before each load, since start() appends to the list.
                items.clear();
                break;
            default:
                items.clear();
        }
    }
}
