/*
 * Loads rubrics and rubric folders from the database and rebuilds the fragment's tree list from
 * them. start queries the top-level rubrics and the folders and records any failure in success.
 * When loading succeeded, onStart fills filteredRubrics and rubricIndex with folder headers, their
 * rubric items and the top-level rubrics, then installs a new adapter. In every case onStart
 * dismisses the progress dialog that onPrepareTask shows.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.Folder;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Async task to load data
 */
public final class RubricsLoadTask extends AbstractAndroidBackend {

    public RubricsLoadTask(RubricsListFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
        progressDialog = new ProgressDialog(this.fragment.context, R.style.ProgressDialog);
        // Starts true, so only an exception in start marks the load as failed.
        success = true;
        rubricList = new ArrayList<>();
    }

    @Override
    public final void start() {
        RubricsListFragment fragment = this.fragment;
        try {
            // Selects rubrics with role 0 and no folder, in ascending position order; folders of
            // type 2 are loaded separately.
            Query<Rubric> query = fragment.rubricDao.queryBuilder()
                    .where(RubricDao.Properties.Role.eq(0), RubricDao.Properties.FolderId.isNull())
                    .orderAsc(RubricDao.Properties.Position).build();
            rubricList = new ArrayList<>(query.list());
            fragment.folders = Folder.getFoldersOfType(fragment.daoSession, 2);
        } catch (Exception e) {
            // A failure in either the query or the folder load is recorded rather than thrown, so
            // onStart skips the rebuild and only dismisses the dialog.
            success = false;
        }

    }

    @Override
    public final void onStart() {
        if (success) {
            RubricsListFragment fragment = this.fragment;
            // Both collections are cleared first, so repeated loads do not append duplicates.
            fragment.filteredRubrics.clear();
            fragment.rubricIndex.clear();
            List rubricItems = fragment.folders;
            Iterator iterator = rubricItems.iterator();

            Object childRubricList;
            while (iterator.hasNext()) {
                Folder rubricsChild = (Folder) iterator.next();
                // Folder header nodes use type -1 and rubric nodes use type 2.
                TreeNode rubricChild = new TreeNode(-1, rubricsChild);
                fragment.filteredRubrics.add(rubricChild);
                // The folder's rubrics are reset, then read and sorted with
                // Rubric.RubricComparator before conversion.
                rubricsChild.resetRubrics();
                childRubricList = rubricsChild.getRubrics();
                Collections.sort((List) childRubricList, Rubric.RubricComparator);
                // A folder without rubrics still gets a header node but no rubricIndex entry.
                if (!((List) childRubricList).isEmpty()) {
                    ArrayList childRubricGroup = new ArrayList<>();
                    ArrayList childRubricItem = RubricItem.fromRubrics((List) childRubricList);

                    Iterator itemIterator;
                    // The update clause adds each node after the body has replaced rubricChild, so
                    // the group holds the item nodes and never the folder header.
                    for (itemIterator = childRubricItem.iterator(); itemIterator.hasNext(); childRubricGroup.add(rubricChild)) {
                        RubricItem rubric = (RubricItem) itemIterator.next();
                        rubricChild = new TreeNode(2, rubric);
                        rubricChild.onSave = new FolderClickHandler(fragment, rubric, (byte) 26, false);
                    }

                    fragment.rubricIndex.put(rubricsChild, childRubricGroup);
                }
            }

            fragment.rubrics = rubricList;
            rubricItems = RubricItem.fromRubrics(fragment.rubrics);
            iterator = rubricItems.iterator();

            // Rubrics outside any folder follow all folder nodes, in the query's position order.
            while (iterator.hasNext()) {
                RubricItem rubricItem = (RubricItem) iterator.next();
                TreeNode rubricNode = new TreeNode(2, rubricItem);
                rubricNode.onSave = new FolderClickHandler(fragment, rubricItem, (byte) 26, false);
                fragment.filteredRubrics.add(rubricNode);
            }

            boolean searchActive = fragment.searchActive;
            // A fresh adapter is built on each load, and its wrapWidth is taken from whether
            // search is active.
            childRubricList = new ContactGroupsAdapter(fragment.filteredRubrics, fragment.rubricIndex, fragment.self);
            fragment.rubricAdapter = (ContactGroupsAdapter) childRubricList;
            ((ContactGroupsAdapter) childRubricList).wrapWidth = searchActive;
            ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.rubricAdapter);

        }

        DialogUtils.dismissDialogSafely(progressDialog);

    }

    @Override
    public final void onPrepareTask() {
        progressDialog.setMessage(fragment.getString(R.string.loading));
        progressDialog.show();
    }

    public final RubricsListFragment fragment;

    public ArrayList rubricList;

    public final ProgressDialog progressDialog;

    public Boolean success;
}
