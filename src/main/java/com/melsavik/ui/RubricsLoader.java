/*
 * Loads rubric data for a MarkTypeListDialog. onPrepareTask fetches the rubric DAO. start queries
 * rubrics with role 0 ordered by position, then guid, appends the group's own rubrics, removes
 * duplicates and loads folders of type 2. onStart groups these into folder nodes and loose items
 * and attaches a new adapter to the dialog's recycler view. Results pass between the steps through
 * the dialog's fields, so start needs rubricDao from onPrepareTask and onStart needs what start
 * stored.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Folder;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class RubricsLoader extends AbstractAndroidBackend {

    public final MarkTypeListDialog owner;
    public RubricDao rubricDao;

    public RubricsLoader(MarkTypeListDialog owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    public final void start() {
        // Any failure is sent to Crashlytics and swallowed; fields assigned before the failure
        // keep their new values and later ones keep their old values.
        try {
            Query<Rubric> rubricQuery = rubricDao.queryBuilder().where(RubricDao.Properties.Role.eq(0))
                    .orderAsc(RubricDao.Properties.Position, RubricDao.Properties.Guid).build();

            owner.filteredMarkTypes = new ArrayList<>(rubricQuery.list());
            List<Rubric> rubricList = owner.group.getRubrics();

            owner.filteredMarkTypes.addAll(rubricList);
            // Drop duplicates while keeping the order.
            owner.filteredMarkTypes = new ArrayList<>(new LinkedHashSet<>(owner.filteredMarkTypes));
            owner.selectedItems = Folder.getFoldersOfType(((AppCommons) owner.appContext).getDaoSession(), 2);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onStart() {
        // All four collections are cleared first, so a repeated run rebuilds them instead of
        // appending.
        owner.allItems.clear();
        owner.rubrics.clear();
        owner.calculations.clear();
        owner.itemsById.clear();

        List<TreeNode> itemsWithoutFolder = new ArrayList<>();

        for (Rubric rubric : (List<Rubric>) owner.filteredMarkTypes) {

            Folder folder = rubric.getFolder();

            RubricItem rubricItem = RubricItem.of(rubric);
            TreeNode item = new TreeNode(2, rubricItem);
            item.onSave = new ButtonScrollTask(owner, rubricItem, (byte) 23, false);

            // Only the first rubric seen in a folder adds a folder node to allItems; later ones
            // just join that folder's child list in itemsById.
            if (folder != null) {
                TreeNode parent = new TreeNode(-1, folder);
                if (owner.itemsById.containsKey(folder)) {
                    ((List<TreeNode>) owner.itemsById.get(folder)).add(item);
                } else {
                    owner.allItems.add(parent);
                    ArrayList<TreeNode> children = new ArrayList<>();
                    children.add(item);
                    owner.itemsById.put(folder, children);
                }
            } else {
                // Rubrics without a folder are also kept in calculations and are appended after
                // the sorted folder nodes.
                itemsWithoutFolder.add(item);
                owner.calculations.add(rubric);
            }
        }

        for (Folder folder : owner.selectedItems) {
            // Folders whose item list is empty get a node here; folders with items get one only
            // through a loaded rubric above.
            if ((folder.getItems().isEmpty())) {
                owner.allItems.add(new TreeNode(-1, folder));
            }
        }

        // Only folder nodes are sorted; loose items are appended afterwards, so they stay last and
        // in query order.
        Collections.sort(owner.allItems, TreeNode.EMPTY);
        owner.allItems.addAll(itemsWithoutFolder);
        owner.adapter = new ContactGroupsAdapter(owner.allItems, owner.itemsById, owner.self);
        owner.adapter.tintColor = owner.group.getColor();
        owner.adapter.markType = owner.markType;
        owner.adapter.rubric = owner.rubric;
        ((RecyclerView) owner.binding.recyclerView).setAdapter(owner.adapter);
    }

    @Override
    public final void onPrepareTask() {
        rubricDao = ((AppCommons) owner.appContext.getApplicationContext()).getDaoSession().getRubricDao();
    }
}
