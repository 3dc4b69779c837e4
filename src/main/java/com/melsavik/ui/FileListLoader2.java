/*
 * Loads the files shown in GroupColorDialogFragment and builds its folder tree. onPrepareTask
 * empties the fragment's collections and shows a progress dialog. start queries the files into
 * fragment.itemList and sets succeeded to FALSE if the query throws. onStart reads that list,
 * sorts the files into folder nodes and loose nodes, installs a ContactGroupsAdapter, and always
 * closes the progress dialog. The three methods share the fragment's lists and map, so onStart
 * depends on start having run first.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnValueDao;
import com.melsavik.model.EventDao;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.FileRelation;
import com.melsavik.model.FileRelationDao;
import com.melsavik.model.Folder;
import com.melsavik.model.GroupDao;
import com.melsavik.model.NoteDao;
import com.melsavik.model.PlanningDao;
import com.melsavik.model.PlanningSectionDao;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.model.TabDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class FileListLoader2 extends AbstractAndroidBackend {
    public final GroupColorDialogFragment fragment;
    public final ProgressDialog progressDialog;
    /**
     * Starts TRUE and only start sets it to FALSE. In that case onStart builds nothing but still
     * dismisses the progress dialog.
     */
    public Boolean succeeded;

    public FileListLoader2(GroupColorDialogFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
        // The progress dialog is bound to fragment.self's activity at construction, so that
        // fragment must already be attached.
        this.progressDialog = new ProgressDialog(fragment.self.getActivity(), R.style.ProgressDialog);
        this.succeeded = Boolean.TRUE;
    }

    @Override
    public final void onPrepareTask() {
        GroupColorDialogFragment fragment = this.fragment;
        // onStart only appends to these collections, so without this clearing a reload would
        // duplicate folders and entries.
        fragment.firstList.clear();
        fragment.selectableList.clear();
        fragment.extraList.clear();
        fragment.itemMap.clear();

        String message = fragment.getString(R.string.loading);
        ProgressDialog progress = this.progressDialog;
        progress.setMessage(message);
        progress.show();
    }

    @Override
    public final void start() {
        GroupColorDialogFragment fragment = this.fragment;
        try {
            // The copy lets removeAll change the fragment's list without touching the query's
            // result list.
            ArrayList files = new ArrayList(queryFiles());
            fragment.itemList = files;
            List folders = fragment.listItems;
            if (folders != null) {
                // Files already present in fragment.listItems are dropped, matched with equals.
                files.removeAll(folders);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.succeeded = Boolean.FALSE;
        }
    }

    @Override
    public final void onStart() {
        if (this.succeeded) {
            GroupColorDialogFragment fragment = this.fragment;
            ArrayList files = fragment.itemList;
            ArrayList folders = fragment.selectableList;
            HashMap folderMap = fragment.itemMap;

            // With no files, isClosed decides which empty text shows; an adapter is still built
            // over the empty folder list.
            if (files.isEmpty()) {
                TypefaceTextView mainText = (TypefaceTextView) ((AttachmentBinding) fragment.binding).emptyTitle;
                // isClosed picks which empty message is shown.
                mainText.setVisibility(fragment.isClosed ? View.GONE:View.VISIBLE);
                TypefaceTextView listText = (TypefaceTextView) ((AttachmentBinding) fragment.binding).emptySubtitle;
                listText.setVisibility(fragment.isClosed ? View.VISIBLE:View.GONE);
            } else {
                ((TypefaceTextView) ((AttachmentBinding) fragment.binding).emptyTitle).setVisibility(View.GONE);
                ((TypefaceTextView) ((AttachmentBinding) fragment.binding).emptySubtitle).setVisibility(View.GONE);
                ArrayList noFolderItems = new ArrayList();
                ArrayList items = FileItem.buildItems(fragment.itemList, fragment.isClosed, null, fragment.context);

                int n = items.size();
                for (int k = 0; k < n; k++) {
                    FileItem item = (FileItem) items.get(k);
                    // Each built item is matched back to its File through the item id.
                    File file = (File) AdditioSuperClass.findById(fragment.itemList, item.id);

                    Folder folder = file.getFolder();
                    TreeNode treeNode = new TreeNode(5, item);
                    treeNode.onSave = new RowClickListener(fragment, item, treeNode, (byte) 0);

                    // For files A and C in folder f1 and file B with none, the result is folders
                    // [node f1], folderMap {f1: [A, C]} and noFolderItems [B]. Only the first file
                    // of a folder adds the folder to firstList and a type -1 node to folders.
                    if (folder != null) {
                        TreeNode fTreeNode = new TreeNode(-1, folder);
                        if (folderMap.containsKey(folder)) {
                            ((ArrayList)folderMap.get(folder)).add(treeNode);
                        } else {
                            fragment.firstList.add(folder);
                            folders.add(fTreeNode);
                            ArrayList treeNodes = new ArrayList();
                            treeNodes.add(treeNode);
                            folderMap.put(folder, treeNodes);
                        }
                    } else {
                        // Files without a folder are kept in extraList and placed after every
                        // folder node.
                        noFolderItems.add(treeNode);
                        fragment.extraList.add(file);
                    }
                }
                // Only the folder nodes are sorted; loose files are appended afterwards in
                // buildItems order.
                Collections.sort(folders, TreeNode.EMPTY);
                folders.addAll(noFolderItems);
            }

            ContactGroupsAdapter files2 = new ContactGroupsAdapter(folders, folderMap, fragment.self, Boolean.TRUE);
            fragment.adapter = files2;
            files2.setTintColor(fragment.color);
            ((RecyclerView) ((AttachmentBinding) fragment.binding).recyclerView).setAdapter(fragment.adapter);
        }
        // Runs on success and failure alike, so the progress dialog never stays open.
        DialogUtils.dismissDialogSafely(this.progressDialog);
    }

    /**
     * For example, leftJoin("T", "x", "c1", "y", "c2") gives " LEFT JOIN T AS x ON x.c1 = y.c2".
     * The leading space lets the results be concatenated directly.
     */
    public static String leftJoin(String table, String alias, String on1, String transTable, String on2) {
        return String.format(" LEFT JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", table, alias, on1, transTable, on2);
    }

    /**
     * Returns role-0 files ordered by Position then Guid. When a group is set, it then adds files
     * with any other role that are linked to that group.
     */
    public final ArrayList queryFiles() {
        ArrayList result = new ArrayList();
        GroupColorDialogFragment fragment = this.fragment;
        QueryBuilder files = fragment.fileDao.queryBuilder().orderAsc(FileDao.Properties.Position, FileDao.Properties.Guid);
        Property property = FileDao.Properties.Role;
        files = files.where(property.eq(0));
        result.addAll(files.build().list());

        ArrayList result2 = new ArrayList();
        // With no group, only the role-0 files are returned.
        if (fragment.group != null) {
            QueryBuilder filesInGroup = fragment.fileDao.queryBuilder();
            QueryBuilder temp1 = filesInGroup.orderAsc(FileDao.Properties.Position, FileDao.Properties.Guid);
            QueryBuilder where = temp1.where(property.notEq(0));

            // Each relation type maps to a test that its joined alias's group id equals the
            // current group's id, which is formatted straight into the SQL text.
            HashMap typesConditions = new HashMap();
            typesConditions.put(FileRelation.TYPE_GROUP, String.format("%1$s.%2$s = %3$s", "tbl_g",
                    GroupDao.Properties.Id.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_STUDENT_GROUP, String.format("%1$s.%2$s = %3$s", "tbl_sg",
                    StudentGroupDao.Properties.GroupId.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_NOTE, String.format("%1$s.%2$s = %3$s", "tbl_n",
                    NoteDao.Properties.GroupId.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_COLUMN_VALUE, String.format("%1$s.%2$s = %3$s", "tbl_sg4cv",
                    StudentGroupDao.Properties.GroupId.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_EVENT, String.format("%1$s.%2$s = %3$s", "tbl_e",
                    EventDao.Properties.GroupId.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_COLUMN_CONFIG, String.format("%1$s.%2$s = %3$s", "tbl_t",
                    TabDao.Properties.GroupId.columnName, fragment.group.getId()));
            typesConditions.put(FileRelation.TYPE_PLANNING_SECTION, String.format("%1$s.%2$s = %3$s", "tbl_p",
                    PlanningDao.Properties.GroupId.columnName, fragment.group.getId()));
            // FileRelationFilter turns each map entry into one condition string; these are joined
            // with OR and wrapped in parentheses.
            java.util.Collection filtered = com.google.common.collect.Collections2.transform(typesConditions.entrySet(), new FileRelationFilter());
            // Any relation type whose related object belongs to the group
            String condition = StringUtils.wrap("(", TextUtils.join(" OR ", filtered), ")");

            Property fileTransIdProp = FileDao.Properties.Id;
            String columnName = fileTransIdProp.columnName;
            // Opens a subquery over FILE, joined to FILE_RELATION, that selects each matching file
            // id once.
            String sql = String.format("(SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s", fileTransIdProp.columnName, "FILE", "tbl_f");
            String innerJoin = String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", "FILE_RELATION", "tbl_fr",
                    FileRelationDao.Properties.FileId.columnName, "tbl_f", fileTransIdProp.columnName);
            Property relatedGuid = FileRelationDao.Properties.RelatedObjectGuid;
            // Relations are LEFT JOINed straight to groups, student groups, notes, events, column
            // values, column configs and planning sections. Column values, column configs and
            // planning sections then reach their group through a second join (tbl_sg4cv, tbl_t,
            // tbl_p). An alias that does not match comes back NULL, so its condition fails. Both
            // the file and the relation must have Deleted = 0.
            String subQuery = columnName + " IN " + sql + innerJoin
                    + leftJoin("Groups", "tbl_g", GroupDao.Properties.Guid.columnName, "tbl_fr", relatedGuid.columnName)
                    + leftJoin("STUDENT_GROUP", "tbl_sg", StudentGroupDao.Properties.Guid.columnName, "tbl_fr",
                    relatedGuid.columnName)
                    + leftJoin("NOTE", "tbl_n", NoteDao.Properties.Guid.columnName, "tbl_fr", relatedGuid.columnName)
                    + leftJoin("COLUMN_VALUE", "tbl_cv", ColumnValueDao.Properties.Guid.columnName, "tbl_fr",
                    relatedGuid.columnName)
                    + leftJoin("STUDENT_GROUP", "tbl_sg4cv", StudentGroupDao.Properties.Id.columnName, "tbl_cv",
                    ColumnValueDao.Properties.StudentGroupId.columnName)
                    + leftJoin("EVENT", "tbl_e", EventDao.Properties.Guid.columnName, "tbl_fr", relatedGuid.columnName)
                    + leftJoin("COLUMN_CONFIG", "tbl_cc", ColumnConfigDao.Properties.Guid.columnName, "tbl_fr",
                    relatedGuid.columnName)
                    + leftJoin("TAB", "tbl_t", TabDao.Properties.Id.columnName, "tbl_cc",
                    ColumnConfigDao.Properties.TabId.columnName)
                    + leftJoin("PLANNING_SECTION", "tbl_ps", PlanningSectionDao.Properties.Guid.columnName, "tbl_fr",
                    relatedGuid.columnName)
                    + leftJoin("PLANNING", "tbl_p", PlanningDao.Properties.Id.columnName, "tbl_ps",
                    PlanningSectionDao.Properties.PlanningId.columnName)
                    + " WHERE" + String.format(" %1$s.%2$s = %3$s", "tbl_f", FileDao.Properties.Deleted.columnName, 0)
                    + " AND" + String.format(" %1$s.%2$s = %3$s", "tbl_fr", FileRelationDao.Properties.Deleted.columnName, 0)
                    + " AND " + condition + ")";
            where.where(new WhereCondition.StringCondition(subQuery), new WhereCondition[0])
                    .orderRaw("LOWER(" + FileDao.Properties.Name.columnName + ") ASC").build();

            // QueryBuilder's where and orderRaw add to the same builder, so this list applies the
            // subquery and sorts by LOWER(name) after the Position and Guid ordering.
            result2.addAll(where.list());
        }
        // The role filters 0 and not 0 split the files into two sets with no overlap, so the
        // combined list has no duplicates across its two parts.
        result.addAll(result2);
        return result;
    }
}
