/*
 * Loads the file list shown by a FileListFragment and builds its folder-grouped adapter. The three
 * hooks share state through the fragment's collections and the success flag: onPrepareTask empties
 * those collections and shows a progress dialog, start fills fragment.files from the database, and
 * onStart turns those files into tree nodes grouped by folder and installs a fresh adapter, or
 * only clears the adapter cache when loading failed. loadFiles returns role-0 files plus, when a
 * group is selected, other files linked to that group through relations.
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
import java.util.Iterator;

public final class FileListLoader extends AbstractAndroidBackend {
    public final FileListFragment fragment;
    public final ProgressDialog progressDialog;
    /**
     * Starts TRUE; only start sets it to FALSE, when loading throws, and onStart reads it to
     * choose between rebuilding the list and clearing the cache.
     */
    public Boolean success;

    public FileListLoader(FileListFragment fileListFragment) {
        super((byte) 0);
        this.fragment = fileListFragment;
        // The dialog is created once with the fragment's context and reused for each load.
        this.progressDialog = new ProgressDialog(fileListFragment.self.getContext(), R.style.ProgressDialog);
        this.success = Boolean.TRUE;
    }

    /**
     * %2$s appears twice so the alias names both the joined table and its key column, e.g.
     * leftJoin("A", "a", "id", "b", "aId") gives " LEFT JOIN A AS a ON a.id = b.aId".
     */
    public static String leftJoin(String str, String str2, String str3, String str4, String str5) {
        return String.format(" LEFT JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", new Object[]{str, str2, str3, str4, str5});
    }

    @Override
    public final void onPrepareTask() {
        // Emptying every shared collection first keeps a reload from appending to the previous
        // run's files, folders and folder groups.
        this.fragment.files.clear();
        this.fragment.folders.clear();
        this.fragment.allItems.clear();
        this.fragment.rootFiles.clear();
        this.fragment.itemIndex.clear();
        BaseRecyclerAdapter baseRecyclerAdapter = this.fragment.adapter;
        // The adapter is null until the first successful onStart.
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.clearCache();
        }
        this.progressDialog.setMessage(this.fragment.getString(R.string.loading));
        this.progressDialog.show();
    }

    @Override
    public final void start() {
        FileListFragment fileListFragment = this.fragment;
        ArrayList<File> arrayList = fileListFragment.files;
        try {
            // Any file that is also in fragment.fileList is removed by equality, so those files
            // are left out of this list.
            arrayList.addAll(loadFiles());
            ArrayList<File> arrayList2 = fileListFragment.fileList;
            if (arrayList2 != null) {
                arrayList.removeAll(arrayList2);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            this.success = Boolean.FALSE;
        }
    }

    @Override
    public final void onStart() {
        if (this.success.booleanValue()) {
            ArrayList<File> arrayList = this.fragment.files;
            ArrayList arrayList2 = this.fragment.allItems;
            HashMap hashMap = this.fragment.itemIndex;
            // With files, both section labels are hidden; with none, attendanceSection is shown
            // outside selection mode and markSection only in selection mode (8 is View.GONE, 0 is
            // View.VISIBLE).
            if (!arrayList.isEmpty()) {
                ((TypefaceTextView) this.fragment.binding.attendanceSection).setVisibility(View.GONE);
                ((TypefaceTextView) this.fragment.binding.markSection).setVisibility(View.GONE);
                ArrayList<TreeNode> arrayList3 = new ArrayList<>();
                Iterator it = FileItem.buildItems(arrayList, this.fragment.selectionMode, null, this.fragment.context).iterator();
                while (it.hasNext()) {
                    FileItem fileItem = (FileItem) it.next();
                    // Each built item is matched back to its File by id to find the folder it
                    // belongs to.
                    File file = (File) AdditioSuperClass.findById(arrayList, fileItem.id);
                    Folder folder = file.getFolder();
                    TreeNode adapterItem = new TreeNode(5, fileItem);
                    adapterItem.onSave = new RowClickListener(this.fragment, fileItem, adapterItem, (byte) 2);
                    // The first file seen in a folder adds that folder to folders, a header node
                    // to allItems and a new child list to itemIndex; later files of the same
                    // folder are only appended to that list. E.g. files A and B in folder F and C
                    // in no folder give allItems [F header], itemIndex {F: [A, B]} and root nodes
                    // [C].
                    if (folder != null) {
                        TreeNode folderItem = new TreeNode(-1, folder);
                        if (hashMap.containsKey(folder)) {
                            ((ArrayList) hashMap.get(folder)).add(adapterItem);
                        } else {
                            this.fragment.folders.add(folder);
                            arrayList2.add(folderItem);
                            ArrayList arrayList4 = new ArrayList();
                            arrayList4.add(adapterItem);
                            hashMap.put(folder, arrayList4);
                        }
                    } else {
                        // Files without a folder become top-level rows and are also recorded in
                        // rootFiles.
                        arrayList3.add(adapterItem);
                        this.fragment.rootFiles.add(file);
                    }
                }
                // Only folder headers are sorted; root file rows are appended after them in the
                // order buildItems produced.
                Collections.sort(arrayList2, TreeNode.EMPTY);
                arrayList2.addAll(arrayList3);
            } else {
                ((TypefaceTextView) this.fragment.binding.attendanceSection).setVisibility(this.fragment.selectionMode ? 8 : 0);
                ((TypefaceTextView) this.fragment.binding.markSection).setVisibility(this.fragment.selectionMode ? 0 : 8);
            }
            FileListFragment fileListFragment = this.fragment;
            // The adapter is built even when the list is empty, so the previous adapter is always
            // replaced after a successful load.
            ContactGroupsAdapter folderTreeAdapter = new ContactGroupsAdapter(arrayList2, hashMap, fileListFragment.self, Boolean.TRUE);
            fileListFragment.adapter = folderTreeAdapter;
            folderTreeAdapter.setTintColor(fileListFragment.groupColor);
            ((RecyclerView) this.fragment.binding.documentBody).setAdapter(this.fragment.adapter);
        } else {
            // On failure the collections stay cleared and the old adapter stays attached with its
            // cache dropped.
            BaseRecyclerAdapter baseRecyclerAdapter = this.fragment.adapter;
            if (baseRecyclerAdapter != null) {
                baseRecyclerAdapter.clearCache();
            }
        }
        // Reached on both paths, so the dialog shown in onPrepareTask is always closed.
        DialogUtils.dismissDialogSafely(this.progressDialog);
    }

    /**
     * Loads the files with role 0, followed by the other files related to the selected group.
     */
    public final ArrayList loadFiles() {
        ArrayList arrayList = new ArrayList();
        QueryBuilder queryBuilder = this.fragment.fileDao.queryBuilder();
        Property property = FileDao.Properties.Position;
        // Role-0 files are loaded regardless of group, ordered by position and then guid.
        arrayList.addAll(queryBuilder.orderAsc(new Property[]{property, FileDao.Properties.Guid}).where(FileDao.Properties.Role.eq(0), new WhereCondition[0]).build().list());
        ArrayList groupFiles = new ArrayList();
        // Without a selected group only role-0 files are returned.
        if (this.fragment.group != null) {
            QueryBuilder queryBuilder2 = this.fragment.fileDao.queryBuilder();
            Property[] properties = {property, FileDao.Properties.Guid};
            // The group query covers only files whose role is not 0, so no file appears in both
            // parts of the result.
            QueryBuilder queryBuilderWhere = queryBuilder2.orderAsc(properties).where(FileDao.Properties.Role.notEq(0), new WhereCondition[0]);
            // Maps each relation type to an SQL test that the alias joined for that type belongs
            // to the current group; with group id 7 the group entry reads "tbl_g.<id column> = 7",
            // the id written straight into the SQL.
            HashMap map = new HashMap();
            StringBuilder sb = new StringBuilder();
            sb.append("tbl_g.");
            sb.append(GroupDao.Properties.Id.columnName);
            sb.append(" = ");
            sb.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_GROUP, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("tbl_sg.");
            sb2.append(StudentGroupDao.Properties.GroupId.columnName);
            sb2.append(" = ");
            sb2.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_STUDENT_GROUP, sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("tbl_n.");
            sb3.append(NoteDao.Properties.GroupId.columnName);
            sb3.append(" = ");
            sb3.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_NOTE, sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append("tbl_sg4cv.");
            sb4.append(StudentGroupDao.Properties.GroupId.columnName);
            sb4.append(" = ");
            sb4.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_COLUMN_VALUE, sb4.toString());
            StringBuilder sb5 = new StringBuilder();
            sb5.append("tbl_e.");
            sb5.append(EventDao.Properties.GroupId.columnName);
            sb5.append(" = ");
            sb5.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_EVENT, sb5.toString());
            StringBuilder sb6 = new StringBuilder();
            sb6.append("tbl_t.");
            sb6.append(TabDao.Properties.GroupId.columnName);
            sb6.append(" = ");
            sb6.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_COLUMN_CONFIG, sb6.toString());
            StringBuilder sb7 = new StringBuilder();
            sb7.append("tbl_p.");
            sb7.append(PlanningDao.Properties.GroupId.columnName);
            sb7.append(" = ");
            sb7.append(this.fragment.group.getId());
            map.put(FileRelation.TYPE_PLANNING_SECTION, sb7.toString());
            StringBuilder sb8 = new StringBuilder();
            sb8.append("(");
            // Each map entry is turned into a condition by FileRelationTypeCondition and the
            // results are OR-ed inside parentheses, so a file qualifies through any one relation
            // type; HashMap order does not matter for OR.
            sb8.append(TextUtils.join(" OR ", com.google.common.collect.Collections2.transform(map.entrySet(), new FileRelationTypeCondition())));
            sb8.append(")");
            String strSb = sb8.toString();
            String str2 = FileDao.Properties.Id.columnName;
            StringBuilder sb9 = new StringBuilder();
            sb9.append(str2);
            sb9.append(" IN ");
            // The subquery opened here selects file ids from FILE joined to FILE_RELATION by file
            // id; DISTINCT collapses files that have several matching relations.
            sb9.append(String.format("(SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s", new Object[]{FileDao.Properties.Id.columnName, "FILE", "tbl_f"}));
            sb9.append(String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", new Object[]{"FILE_RELATION", "tbl_fr", FileRelationDao.Properties.FileId.columnName, "tbl_f", FileDao.Properties.Id.columnName}));
            // Left joins keep each relation row even though its related guid matches only one of
            // the joined tables; the others come back null and fail their group test.
            sb9.append(leftJoin("Groups", "tbl_g", GroupDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            sb9.append(leftJoin("STUDENT_GROUP", "tbl_sg", StudentGroupDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            sb9.append(leftJoin("NOTE", "tbl_n", NoteDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            sb9.append(leftJoin("COLUMN_VALUE", "tbl_cv", ColumnValueDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            // Column values reach their group through a second student-group join on
            // StudentGroupId, which is why that type is tested on tbl_sg4cv rather than tbl_sg.
            sb9.append(leftJoin("STUDENT_GROUP", "tbl_sg4cv", StudentGroupDao.Properties.Id.columnName, "tbl_cv", ColumnValueDao.Properties.StudentGroupId.columnName));
            sb9.append(leftJoin("EVENT", "tbl_e", EventDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            sb9.append(leftJoin("COLUMN_CONFIG", "tbl_cc", ColumnConfigDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            // Column configs reach a group through their tab, and planning sections below through
            // their planning, so those types are tested on tbl_t and tbl_p.
            sb9.append(leftJoin("TAB", "tbl_t", TabDao.Properties.Id.columnName, "tbl_cc", ColumnConfigDao.Properties.TabId.columnName));
            sb9.append(leftJoin("PLANNING_SECTION", "tbl_ps", PlanningSectionDao.Properties.Guid.columnName, "tbl_fr", FileRelationDao.Properties.RelatedObjectGuid.columnName));
            sb9.append(leftJoin("PLANNING", "tbl_p", PlanningDao.Properties.Id.columnName, "tbl_ps", PlanningSectionDao.Properties.PlanningId.columnName));
            sb9.append(" WHERE");
            // Deleted files and deleted relations are excluded.
            sb9.append(String.format(" %1$s.%2$s = %3$s", new Object[]{"tbl_f", FileDao.Properties.Deleted.columnName, 0}));
            sb9.append(" AND");
            sb9.append(String.format(" %1$s.%2$s = %3$s", new Object[]{"tbl_fr", FileRelationDao.Properties.Deleted.columnName, 0}));
            sb9.append(" AND ");
            sb9.append(strSb);
            // Closes the parenthesis opened by the IN subquery.
            sb9.append(")");
            String string = sb9.toString();
            // The raw subquery condition is added alongside the role filter.
            QueryBuilder queryBuilderWhere2 = queryBuilderWhere.where(new WhereCondition.StringCondition(string), new WhereCondition[0]);
            // The case-insensitive name ordering comes after the position and guid ordering, so it
            // only decides ties.
            queryBuilderWhere2.orderRaw("LOWER(" + FileDao.Properties.Name.columnName + ") ASC").build();
            groupFiles.addAll(queryBuilderWhere.list());
        }
        // Group-related files always follow the role-0 files in the returned list.
        arrayList.addAll(groupFiles);
        return arrayList;
    }
}
