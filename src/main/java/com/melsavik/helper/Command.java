/*
 * Records one reversible gradebook edit and replays it against the database in either direction.
 * The edit can touch a column configuration, a single cell value, a student group, a tab, or a
 * batch of cell values. The int type picks the kind of edit, idAffected names the affected row by
 * numeric id, and the two maps hold the state before and after the edit, with ids and numbers read
 * back as Double. undo and redo each reload the row through the DAO session taken from the
 * context, then dispatch to a shared set of private and public helpers. After each write the
 * helpers recompute whatever depends on the changed data: parent categories, skill and standard
 * columns, and the sorting of attendance-dependent columns.
 */
package com.melsavik.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueDao;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricValue;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.model.Tab;
import com.melsavik.model.TabDao;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.melsavik.dto.TabConfiguration;
/**
 * An instance has no setters and keeps no flag for which direction it last ran, so the caller
 * decides when undo or redo is valid.
 */
public class Command {
    /**
     * Selects the branch in undo and redo; only values 0 to 12 are handled, and any other value
     * makes both methods do nothing.
     */
    private int type;
    /**
     * Snapshot applied by undo for the update types; resurrectTab also reads its column config id
     * list from this map in both directions.
     */
    private Map<String, Object> oldValue;
    /**
     * Snapshot applied by redo for update types 1, 3 to 7 and 12; the delete and resurrect types
     * never read it.
     */
    private Map<String, Object> newValue;
    /**
     * Cast straight to AppCommons in undo, redo, deleteColumnConfig, resurrectTab and
     * modifyColumnValues, so it must be the application object itself.
     */
    private Context context;
    /**
     * Decimal id parsed with Long.valueOf; a null or non-numeric value throws
     * NumberFormatException in every branch except undo type 0, which checks for null, and type
     * 12, which ignores it.
     */
    private String idAffected;

    /**
     * The maps are stored by reference, so later changes the caller makes to them alter what undo
     * and redo apply.
     */
    public Command(Context context, int type, Map<String, Object> oldValue, Map<String, Object> newValue, String idAffected) {
        this.context = context;
        this.type = type;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.idAffected = idAffected;
    }

    public int getType() {
        return type;
    }

    /**
     * Reloads the affected row by id and applies the inverse of the recorded edit; when the query
     * finds no row, the branch does nothing. Types 0, 8 and 10 delete on undo, and types 2, 9 and
     * 11 resurrect.
     */
    public void undo() {
        List<ColumnConfig> columnConfigList;
        ColumnConfigDao columnConfigDao;
        List<ColumnValue> columnValueList;
        ColumnValueDao columnValueDao;
        List<StudentGroup> studentGroupList;
        StudentGroupDao studentGroupDao;
        List<Tab> tabList;
        TabDao tabDao;

        // All four DAOs are fetched up front even though each branch uses at most one; a context
        // that is not an AppCommons fails here with ClassCastException.
        columnConfigDao = ((AppCommons) this.context).getDaoSession().getColumnConfigDao();
        columnValueDao = ((AppCommons) this.context).getDaoSession().getColumnValueDao();
        studentGroupDao = ((AppCommons) this.context).getDaoSession().getStudentGroupDao();
        tabDao = ((AppCommons) this.context).getDaoSession().getTabDao();

        // There is no default branch, so an unknown type is ignored silently.
        switch (this.type) {
            // This is the only branch that tolerates a null idAffected; the delete runs inside
            // deleteColumnConfig's transaction and warns the user on failure.
            case 0:
                //Remove
                if (idAffected != null) {
                    //Get from DB
                    columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                    if (columnConfigList.size() > 0) {
                        this.deleteColumnConfig(columnConfigList.get(0));
                    }
                }
                break;
            // Writes the pre-edit column settings back, including any column_values snapshot the
            // map carries; redo passes newValue instead.
            case 1:
                //Update
                //Get from DB
                columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnConfigList.size() > 0) {
                    this.modifyColumnConfig(columnConfigList.get(0), oldValue);
                }
                break;
            // Restores the column through resurrectColumnConfig, which also recomputes its parent
            // category and dependent columns.
            case 2:
                //Create
                //We obtain the ID and resurrect
                //Get from DB
                columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnConfigList.size() > 0) //Resurrect
                {
                    this.resurrectColumnConfig(columnConfigList.get(0));
                }
                break;
            // Passes true so that this single edited cell also triggers the smart re-sort of
            // dependent columns, unlike the bulk path inside modifyColumnConfig.
            case 3:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyColumnValue(this.context, columnValue, this.oldValue, true);
                }
                break;
            // Only the accessory icon changes, so no dependent column is recalculated.
            case 4:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyAccessotyIcon(this.context, columnValue, this.oldValue);
                }
                break;
            // Only the comment changes; like the icon case, nothing dependent is recalculated.
            case 5:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyComment(this.context, columnValue, this.oldValue);
                }
                break;
            // Restores the four mark fields and then propagates the change to dependent columns.
            case 6:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyOverwriteMark(this.context, columnValue, this.oldValue);
                }
                break;
            // Restores the cell's formula and recalculates the whole column it belongs to.
            case 7:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyOverwriteFormula(this.context, columnValue, this.oldValue);
                }
                break;
            // Deletes the student group row found by id.
            case 8:
                //Remove student group
                //Get from DB
                studentGroupList = studentGroupDao.syncQueryBuilder().where(StudentGroupDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (studentGroupList.size() > 0) {
                    this.deleteStudentGroup(studentGroupList.get(0));
                }
                break;

            // Restores the student group through resurrectV2, passing the counter it had before.
            case 9:
                //Create student group
                //We obtain the ID and resurrect
                //Get from DB
                studentGroupList = studentGroupDao.syncQueryBuilder().where(StudentGroupDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (studentGroupList.size() > 0) //Resurrect
                {
                    this.resurrectStudentGroup(studentGroupList.get(0));
                }
                break;
            // deleteTab also prunes the tab from the group's skill and standard configurations.
            case 10:
                //Remove Tab
                //Get from DB
                tabList = tabDao.syncQueryBuilder().where(TabDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (tabList.size() > 0) {
                    this.deleteTab(tabList.get(0));
                }
                break;
            // resurrectTab receives oldValue here and in redo type 10, because that map carries
            // the column config ids to bring back with the tab.
            case 11:
                //create Tab
                //We obtain the ID and resurrect
                //Get from DB
                tabList = tabDao.syncQueryBuilder().where(TabDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (tabList.size() > 0) //Resurrect
                {
                    this.resurrectTab(tabList.get(0), this.oldValue);
                }
                break;
            // idAffected is not used; each entry of the map's column_values list names its own
            // row.
            case 12:
                //Update all column values of a given list
                modifyColumnValues(oldValue);
                break;
        }
    }

    /**
     * Mirrors undo with delete and resurrect swapped and newValue in place of oldValue for the
     * update types; the tab branch keeps oldValue because the column config ids live there.
     */
    public void redo() {
        List<ColumnConfig> columnConfigList;
        ColumnConfigDao columnConfigDao;
        List<ColumnValue> columnValueList;
        ColumnValueDao columnValueDao;
        List<StudentGroup> studentGroupList;
        StudentGroupDao studentGroupDao;
        List<Tab> tabList;
        TabDao tabDao;

        columnConfigDao = ((AppCommons) this.context).getDaoSession().getColumnConfigDao();
        columnValueDao = ((AppCommons) this.context).getDaoSession().getColumnValueDao();
        studentGroupDao = ((AppCommons) this.context).getDaoSession().getStudentGroupDao();
        tabDao = ((AppCommons) this.context).getDaoSession().getTabDao();

        switch (this.type) {
            // Reverses undo type 0 by resurrecting the same row by id; unlike undo, idAffected is
            // parsed here without a null check.
            case 0:
                //Create
                //We obtain the ID and resurrect
                //Get from DB
                columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnConfigList.size() > 0) //Resurrect
                {
                    this.resurrectColumnConfig(columnConfigList.get(0));
                }
                break;
            case 1:
                //Update
                //Get from DB
                columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnConfigList.size() > 0) {
                    this.modifyColumnConfig(columnConfigList.get(0), newValue);
                }
                break;
            case 2:
                //Remove
                //Get from DB
                columnConfigList = columnConfigDao.syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnConfigList.size() > 0) {
                    this.deleteColumnConfig(columnConfigList.get(0));
                }
                break;
            case 3:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyColumnValue(this.context, columnValue, this.newValue, true);
                }
                break;
            case 4:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyAccessotyIcon(this.context, columnValue, this.newValue);
                }
                break;
            case 5:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyComment(this.context, columnValue, this.newValue);
                }
                break;
            case 6:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyOverwriteMark(this.context, columnValue, this.newValue);
                }
                break;
            case 7:
                //Update column value
                //get from DB
                columnValueList = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (columnValueList.size() > 0) {
                    ColumnValue columnValue = columnValueList.get(0);
                    this.modifyOverwriteFormula(this.context, columnValue, this.newValue);
                }
                break;
            case 8:
                //create student group
                //We obtain the ID and resurrect
                //Get from DB
                studentGroupList = studentGroupDao.syncQueryBuilder().where(StudentGroupDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (studentGroupList.size() > 0) //Resurrect
                {
                    this.resurrectStudentGroup(studentGroupList.get(0));
                }
                break;
            case 9:
                //Remove student group
                //Get from DB
                studentGroupList = studentGroupDao.syncQueryBuilder().where(StudentGroupDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (studentGroupList.size() > 0) {
                    this.deleteStudentGroup(studentGroupList.get(0));
                }
                break;
            case 10:
                //Create Tab
                //We obtain the ID and resurrect
                //Get from DB
                tabList = tabDao.syncQueryBuilder().where(TabDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (tabList.size() > 0) //Resurrect
                {
                    this.resurrectTab(tabList.get(0), this.oldValue);
                }
                break;
            case 11:
                //Remove Tab
                //Get from DB
                tabList = tabDao.syncQueryBuilder().where(TabDao.Properties.Id.eq(Long.valueOf(idAffected))).build().list();
                if (tabList.size() > 0) {
                    this.deleteTab(tabList.get(0));
                }
                break;
            case 12:
                //Update all column values of a given list
                modifyColumnValues(newValue);
                break;
        }
    }

    /**
     * The row is still found by id after deleteColumnConfig, so resurrect brings that stored row
     * back rather than inserting a new one, and then refreshes everything that reads from it.
     */
    public void resurrectColumnConfig(ColumnConfig columnConfig) {
        // Captured before resurrect(true) runs, so resurrectRelationshipsV2 receives the counter
        // value the column had while deleted, not whatever resurrect leaves behind.
        Integer counterLastupdateColumnConfig = columnConfig.getCounterLastupdate();
        columnConfig.resurrect(true);
        columnConfig.resurrectRelationshipsV2(counterLastupdateColumnConfig);

        // A category child changes its parent's result, so the parent is recomputed with this
        // column included again.
        if (columnConfig.isCategoryChildColumn()) {
            columnConfig.getParentColumnConfig().recalculateFromChildren();
        }

        // Dependents are only refreshed for attendance columns, category children, or columns
        // linked to skills or standards; other columns skip this work.
        if (columnConfig.isAssistance() || columnConfig.isCategoryChildColumn() ||
                columnConfig.getColumnConfigSkillList().size() > 0 || columnConfig.getColumnConfigStandardList().size() > 0) {
            // The LinkedHashSet drops repeats while keeping order, so a dependent list such as [A,
            // B, A] becomes [A, B] and A is recalculated only once.
            LinkedHashSet<ColumnConfig> columnConfigsListDependent = new LinkedHashSet<>();
            columnConfigsListDependent.addAll(columnConfig.getDependentColumnConfigList());
            columnConfig.updateColumnValuesOfDependentColumnConfigList(new ArrayList<>(columnConfigsListDependent));
        }
    }

    /**
     * Deletes a column and updates its parent category and dependents inside one transaction. If
     * anything throws, the change is rolled back, the entity is reloaded and a generic warning
     * dialog is shown.
     */
    private void deleteColumnConfig(ColumnConfig columnConfig) {
        // Stays true unless the catch block runs, and chooses between the follow-up work and the
        // recovery path after the transaction.
        Boolean isTransactionSuccessful = true;

        // The tab's cached column list is cleared first so the next read reloads it without this
        // column.
        columnConfig.getTab().resetColumnConfigList();

        DaoSession daoSession = ((AppCommons) this.context).getDaoSession();
        SQLiteDatabase database = daoSession.getDatabase();
        database.beginTransaction();
        try {
            // Evaluated before delete() so the later branches see the relations as they were
            // before the row was removed.
            Boolean isCategoryChild = (columnConfig.getParentColumnConfig() != null);
            // Unlike the resurrect condition, this test also counts rubric columns.
            Boolean isRubricOrEvaluableColumn = (columnConfig.getColumnConfigSkillList().size() > 0 || columnConfig.getColumnConfigStandardList().size() > 0 || columnConfig.isRubricColumn());
            LinkedHashSet<ColumnConfig> dependents = new LinkedHashSet<>();
            if (isRubricOrEvaluableColumn) {
                // columnConfig is a rubrics column. Dependents columns need to be obtained before delete because when columnConfig is deleted,
                // the columnConfig skill colmnconfig standard columnconfig records are deleted and the reference between the columnconfig and the dependents is lost
                dependents.addAll(columnConfig.getDependentColumnConfigList());
            }

            // From this point the column's own link records are gone, which is why the rubric
            // dependents above were gathered first.
            columnConfig.delete();

            // The parent is recomputed after the delete so its result no longer includes this
            // column.
            if (isCategoryChild) {
                columnConfig.getParentColumnConfig().recalculateFromChildren();
            }

            // Obtains dependent columns to update once the column is deleted
            dependents.addAll(columnConfig.getDependentColumnConfigList());

            // Same gate as resurrectColumnConfig, widened to rubric columns, so unrelated columns
            // pay no recalculation cost.
            if (columnConfig.isAssistance() || isCategoryChild || isRubricOrEvaluableColumn) {
                // If columnConfig is assistance then updates students group column values depending on this assistance column value records
                columnConfig.updateColumnValuesOfDependentColumnConfigList(new ArrayList<>(dependents));
            }
            // Reached only if nothing above threw; without it, endTransaction rolls everything
            // back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is swallowed: it is reported to Crashlytics outside development mode
            // and is otherwise signalled only through the flag.
            isTransactionSuccessful = false;
            if (!Constants.DEVELOPMENT_MODE) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } finally {
            // Commits if success was marked, otherwise rolls back the delete and any recalculation
            // written during it.
            database.endTransaction();
        }

        // The attendance re-sort runs after the commit, outside the transaction, so a failure
        // there cannot undo the delete.
        if (isTransactionSuccessful) {
            if (columnConfig.isAttendanceType()) {
                //This method updates columnValues of dependent column configs to recalculate sorting positions
                // dependentColumnValues belong just to ColumnConfigs of type Assistance
                columnConfig.updateColumnValuesOfDependentColumnConfigListWithSmartSort();
            }
        } else {
            // Reloads the entity from the database to discard the in-memory changes made by the
            // rolled-back delete.
            columnConfig.refresh();
            // The dialog uses the same context, so it must also be usable for showing UI.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.context, null);
            customAlertDialog.showWarningDialog(this.context.getString(R.string.alert), this.context.getString(R.string.unknown_error));
        }
    }

    /**
     * Applies a snapshot map to a column, resolves its related entities by id, and restores any
     * column values the snapshot carries. It then recalculates the whole column and its dependents
     * once.
     */
    private void modifyColumnConfig(ColumnConfig columnConfig, Map<String, Object> map) {
        DaoSession daoSession;
        // Serialising the map back to JSON and parsing it as a ColumnConfig reuses the entity's
        // own field mapping instead of copying each key by hand.
        Gson gson = ShareStructureHelper.gson;
        daoSession = ((AppCommons) this.context).getDaoSession();

        //Remove ColumnConfig from instance and substitute this one with the data from state
        columnConfig.updateFieldsFromEntity(gson.fromJson(gson.toJson(map), ColumnConfig.class));

        // Ids come back as Double. A null id clears the mark type, while an id with no matching
        // row leaves the current mark type unchanged.
        Double markTypeId = (Double) map.get("mark_type_id");
        if (markTypeId != null) {
            List<MarkType> markTypeList = daoSession.getMarkTypeDao().syncQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(markTypeId)).build().list();
            if (markTypeList.size() > 0) {
                columnConfig.setMarkType(markTypeList.get(0));
            }
        } else {
            columnConfig.setMarkType(null);
        }

        // Converted to int for the setter; for example, 2.0 becomes 2. A missing key clears the
        // value.
        Double virtualMarkTypeType = (Double) map.get("virtual_mark_type_type");
        if (virtualMarkTypeType != null) {
            columnConfig.setVirtualMarkTypeType(virtualMarkTypeType.intValue());
        } else {
            columnConfig.setVirtualMarkTypeType(null);
        }

        // Same rule as the mark type: a null id clears the rubric, and an unknown id keeps the
        // current one.
        Double rubricId = (Double) map.get("rubric_id");
        if (rubricId != null) {
            List<Rubric> rubricTypeList;
            rubricTypeList = daoSession.getRubricDao().syncQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(rubricId)).build().list();
            if (rubricTypeList.size() > 0) {
                columnConfig.setRubric(rubricTypeList.get(0));
            }
        } else {
            columnConfig.setRubric(null);
        }

        // There is no else branch, so a missing parent id keeps the current parent instead of
        // detaching the column.
        Double parentColumnConfigId = (Double) map.get("parent_column_config_id");
        if (parentColumnConfigId != null) {
            List<ColumnConfig> parentColumnConfigList = daoSession.getColumnConfigDao().syncQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(parentColumnConfigId)).build().list();
            if (parentColumnConfigList.size() > 0) {
                columnConfig.setParentColumnConfig(parentColumnConfigList.get(0));
            }
        }

        // Persists the restored settings before any column value is rewritten or recalculated
        // below.
        columnConfig.update();

        List<Map> columnValueList = null;

        // Each stored column value is matched by id against the snapshot list; cells absent from
        // the snapshot are left as they are.
        if (map.get("column_values") != null) {
            columnValueList = (List<Map>) map.get("column_values");
            for (ColumnValue columnValue : columnConfig.getColumnValueList()) {
                for (Map columnValueNewState : columnValueList) {
                    // The map holds ids as Double, so the Long id is boxed as a Double to compare.
                    // For example, id 42 becomes 42.0 and equals the map's 42.0, whereas comparing
                    // Long 42 with Double 42.0 would return false.
                    if (Double.valueOf(columnValue.getId()).equals(columnValueNewState.get("id"))) {
                        // false skips the per-cell re-sort, since the whole column is recalculated
                        // and re-sorted once after the loop.
                        this.modifyColumnValue(this.context, columnValue, columnValueNewState, false);
                        // Stops at the first matching entry, so a duplicate id later in the
                        // snapshot is ignored.
                        break;
                    }
                }
            }
        }

        //Updates all columnValues of the column config
        columnConfig.updateColumnValuesForcingRecalculation();

        // Updates students group column values depending on this columnconfig column values
        columnConfig.updateColumnValuesOfDependentColumnConfigListWithSmartSort();
    }

    /**
     * Overwrites a cell from a snapshot map and recomputes what depends on it. Each plain field is
     * set from map.get, so a key missing from the map sets that field to null instead of keeping
     * it. The flag tells whether this cell should trigger the dependent re-sort itself.
     */
    private void modifyColumnValue(Context context, ColumnValue columnValue, Map<String, Object> map, Boolean stheUserEditingColumnValue) {
        SQLiteDatabase database;
        // Goes through getApplicationContext, so this helper accepts any Context of the app,
        // unlike the direct casts elsewhere.
        AppCommons appCommons = ((AppCommons) context.getApplicationContext());
        DaoSession daoSession = appCommons.getDaoSession();


        columnValue.setIconNameValue((String) map.get("icon_name_value"));
        columnValue.setNumericValue((Double) map.get("numeric_value"));
        columnValue.setNumericOldValue((Double) map.get("numeric_old_value"));
        columnValue.setTextValue((String) map.get("text_value"));
        columnValue.setTextOldValue((String) map.get("text_old_value"));
        columnValue.setAccessoryIconName((String) map.get("accessory_icon_name"));
        columnValue.setComment((String) map.get("comment"));

        // The formula is written only when the key exists; under this key the map holds the
        // formula string itself.
        if (map.containsKey("column_value_ext")) {
            ColumnValueExt columnValueExt;
            columnValueExt = columnValue.getColumnValueExt();
            // A cell without an extension row gets a new one linked to it before the formula is
            // saved.
            if (columnValueExt == null) {
                //create new one
                columnValueExt = new ColumnValueExt();
                columnValueExt.setColumnValue(columnValue);
            }

            columnValueExt.setFormula((String) map.get("column_value_ext"));
            columnValueExt.save(daoSession);
        }

        // Rubric marks are replaced inside a transaction so that removing old marks and adding new
        // ones land together.
        if (map.containsKey("rubric_values")) {
            database = daoSession.getDatabase();
            database.beginTransaction();
            try {
                ArrayList<RubricMark> rubricMarks;

                rubricMarks = new ArrayList<>();

                // Entries must already be RubricValue objects; anything else throws
                // ClassCastException, which the catch below logs before the rollback.
                for (RubricValue rubricValue : (List<RubricValue>) map.get("rubric_values")) {
                    RubricMark rubricMark = new RubricMark();
                    rubricMark.setRubricValue(rubricValue);
                    rubricMark.setColumnValue(columnValue);
                    rubricMarks.add(rubricMark);
                }

                // Old marks are copied before resetRubricMarkList clears the cached list, so
                // columns that lose a mark can still be found.
                LinkedHashSet<RubricMark> oldRubricmarksColumnvalue = new LinkedHashSet<>();
                ArrayList<RubricMark> oldRubrics = new ArrayList<>(columnValue.getRubricMarkList());
                oldRubricmarksColumnvalue.addAll(oldRubrics);
                // The cell is persisted and its cached mark list dropped before manageRubricMarks
                // works against the stored state.
                columnValue.update();
                columnValue.resetRubricMarkList();


                columnValue.manageRubricMarks(daoSession, rubricMarks);

                // Success is marked before the recalculation below, so a failure during
                // recalculation is logged but does not roll back the new marks.
                database.setTransactionSuccessful();

                // The union of old and new marks covers both sides of the change. For example, if
                // the old mark was on skill A and the new one is on skill B, the columns for both
                // A and B are recalculated.
                oldRubricmarksColumnvalue.addAll(rubricMarks);

                // The LinkedHashSet ensures that a column reached through several marks is
                // recalculated only once.
                LinkedHashSet<ColumnConfig> columnsConfigtoUpdate = new LinkedHashSet<>();
                for (RubricMark rubricMark : oldRubricmarksColumnvalue) {
                    List<ColumnConfig> columnConfigList = rubricMark.getRelatedGroupSkillsGroupStandardsColumnConfigs();
                    columnsConfigtoUpdate.addAll(columnConfigList);
                }

                for (ColumnConfig columnConfig : columnsConfigtoUpdate) {
                    columnConfig.updateColumnValuesForcingRecalculation();
                }

                // The re-sort is skipped when modifyColumnConfig calls with false, because that
                // caller re-sorts the whole column itself.
                if (stheUserEditingColumnValue) {
                    columnValue.updateColumnValuesOfDependentColumnConfigListWithSmartSort();
                }

            } catch (Exception e) {
                // Errors are swallowed after logging; endTransaction then commits or rolls back
                // depending on whether success was marked.
                if (!Constants.DEVELOPMENT_MODE) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } finally {
                database.endTransaction();
            }


        } else {
            // Without rubric values, the cell is saved and its dependent values are refreshed
            // outside any transaction.
            columnValue.update();
            columnValue.refreshDependentValues();
            if (stheUserEditingColumnValue) {
                columnValue.updateColumnValuesOfDependentColumnConfigListWithSmartSort();
            }

        }
    }

    /**
     * Writes only the accessory icon through the DAO; a missing key clears it, and no dependent
     * value is recalculated.
     */
    private void modifyAccessotyIcon(Context context, ColumnValue columnValue, Map<String, Object> map) {
        columnValue.setAccessoryIconName((String) map.get("accessory_icon_name"));
        ((AppCommons) context.getApplicationContext()).getDaoSession().getColumnValueDao().update(columnValue);
    }

    /**
     * Writes only the comment through the DAO; a missing key clears it, and nothing else is
     * touched.
     */
    private void modifyComment(Context context, ColumnValue columnValue, Map<String, Object> map) {
        columnValue.setComment((String) map.get("comment"));
        ((AppCommons) context.getApplicationContext()).getDaoSession().getColumnValueDao().update(columnValue);
    }

    /**
     * Restores only the current and previous mark text and number; the icon and comment are left
     * as they are, and a missing key sets that field to null.
     */
    private void modifyOverwriteMark(Context context, ColumnValue columnValue, Map<String, Object> map) {
        columnValue.setTextValue((String) map.get("text_value"));
        columnValue.setTextOldValue((String) map.get("text_old_value"));
        columnValue.setNumericValue((Double) map.get("numeric_value"));
        columnValue.setNumericOldValue((Double) map.get("numeric_old_value"));

        // The cell is saved before its dependents are refreshed and re-sorted, so they read the
        // restored mark.
        columnValue.update();
        columnValue.refreshDependentValues();

        //Updates students group column values depending on this columnconfig column values
        columnValue.updateColumnValuesOfDependentColumnConfigListWithSmartSort();
    }

    /**
     * Restores the cell's formula and recalculates its column inside one transaction. The map key
     * here is formula, not the column_value_ext key used by modifyColumnValue.
     */
    private void modifyOverwriteFormula(Context context, ColumnValue columnValue, Map<String, Object> map) {
        DaoSession mDaoSession;
        AppCommons appCommons = (AppCommons) context.getApplicationContext();
        mDaoSession = appCommons.getDaoSession();
        SQLiteDatabase database;
        database = mDaoSession.getDatabase();
        database.beginTransaction();
        try {
            ColumnValueExt columnValueExt;
            columnValueExt = columnValue.getColumnValueExt();
            // A cell without an extension row gets a new one linked to it.
            if (columnValueExt == null) {
                //create new one
                columnValueExt = new ColumnValueExt();
                columnValueExt.setColumnValue(columnValue);
            }
            columnValueExt.setFormula((String) map.get("formula"));

            columnValueExt.save(mDaoSession);
            // Clears the session's cached entities so that the recalculation below loads fresh
            // objects instead of stale ones.
            mDaoSession.clear();

            //Reset calculated columns of Category
            columnValue.getColumnConfig().resetFormulaCache();

            //Calculates columnValues of ColumnConfig
            columnValue.getColumnConfig().updateColumnValuesForcingRecalculation();

            //Updates students group column values depending on this columnconfig column values
            columnValue.getColumnConfig().updateColumnValuesOfDependentColumnConfigListWithSmartSort();
            // The column's cached value list is dropped after recalculating, so the next read
            // reloads the updated cells.
            columnValue.getColumnConfig().resetColumnValueList();

            // An exception before this line rolls back the formula save along with any
            // recalculation written so far.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            if (!Constants.DEVELOPMENT_MODE) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } finally {
            database.endTransaction();
        }


    }

    /**
     * The counter is read first and passed to resurrectV2 as the value the group had while
     * deleted.
     */
    public void resurrectStudentGroup(StudentGroup studentGroup) {
        Integer counterLastupdateStudenGroup = studentGroup.getCounterLastupdate();
        studentGroup.resurrectV2(counterLastupdateStudenGroup);
    }

    /**
     * No dependent recalculation is done here, unlike the column and tab delete paths.
     */
    public void deleteStudentGroup(StudentGroup studentGroup) {
        studentGroup.delete();
    }

    /**
     * Restores a tab and, when the map lists them, its column configs, then trims the group's
     * skill and standard tab configurations to the tabs the group still has. The map is only
     * checked for the key; the id list itself is read from oldValue.
     */
    public void resurrectTab(Tab tab, Map<String, Object> map) {
        Group group;
        Tab skillTab;
        Tab standardTab;


        // The tab is restored before its columns, so each resurrected column belongs to a live
        // tab.
        tab.resurrect();

        if (map != null && map.containsKey("ColumnConfigs")) {
            // Each id is queried separately; ids with no row add nothing to the list and are
            // skipped.
            List<Long> columnConfigIdList = (List<Long>) this.oldValue.get("ColumnConfigs");
            List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
            for (Long columnConfigId : columnConfigIdList) {
                columnConfigList.addAll(((AppCommons) this.context).getDaoSession().getColumnConfigDao().syncQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(columnConfigId)).build().list());
            }

            // Each column is resurrected on its own, so its parent category and dependents are
            // recomputed once per column.
            for (ColumnConfig columnConfig : columnConfigList) {
                this.resurrectColumnConfig(columnConfig);
            }
        }

        group = tab.getGroup();
        skillTab = group.getSkillTab();
        standardTab = group.getStandardTab();

        //Update tab configuration
        if (skillTab != null || standardTab != null) {
            // Collections2.transform returns a lazy view, so each guid is read when
            // retainTabsByGuids iterates the collection, not here.
            Collection<String> input = Collections2.transform(group.getTabList(), new Function<Tab, String>() {
                @Nullable
                @Override
                public String apply(@Nullable Tab tab) {
                    return tab.getGuid();
                }
            });
            // An empty configuration is left alone; otherwise only guids of the group's current
            // tabs are kept and the result is saved.
            if (skillTab != null) {
                TabConfiguration tabConfiguration = TabConfiguration.fromTab(skillTab);
                if (!tabConfiguration.isEmpty()) {
                    tabConfiguration.retainTabsByGuids(input);
                    skillTab.setSkillsAndStandardsConfig(tabConfiguration.toString());
                    skillTab.update();
                }
            }
            if (standardTab != null) {
                TabConfiguration tabConfiguration = TabConfiguration.fromTab(standardTab);
                if (!tabConfiguration.isEmpty()) {
                    tabConfiguration.retainTabsByGuids(input);
                    standardTab.setSkillsAndStandardsConfig(tabConfiguration.toString());
                    standardTab.update();
                }
            }
        }
    }


    /**
     * Removes a tab and drops its guid from the group's skill and standard tab configurations.
     */
    public void deleteTab(Tab tab) {
        Group group;
        Tab skillTab;
        Tab standardTab;

        group = tab.getGroup();

        //Remove tab of recalculating relations of dependant ColumnConfigs
        List<ColumnConfig> columnConfigList = tab.getColumnConfigList();
        // Detaches the tab's columns from recalculation links while their list is still reachable,
        // before the tab is deleted.
        ColumnConfig.RemoveRecalculatingDependentsFromColumnConfigs(columnConfigList);

        tab.delete();

        // remove tab from relations in group entity
        group.resetTabList();

        // The tab list was reset above, so the guids gathered below no longer include the deleted
        // tab. For example, if the tabs were a, b and c and b is deleted, a configuration listing
        // a and b keeps only a.
        skillTab = group.getSkillTab();
        standardTab = group.getStandardTab();

        //Update tab configuration
        if (skillTab != null || standardTab != null) {
            Collection<String> input = Collections2.transform(group.getTabList(), new Function<Tab, String>() {
                @Nullable
                @Override
                public String apply(@Nullable Tab tab) {
                    return tab.getGuid();
                }
            });
            if (skillTab != null) {
                TabConfiguration tabConfiguration = TabConfiguration.fromTab(skillTab);
                if (!tabConfiguration.isEmpty()) {
                    tabConfiguration.retainTabsByGuids(input);
                    skillTab.setSkillsAndStandardsConfig(tabConfiguration.toString());
                    skillTab.update();
                }
            }
            if (standardTab != null) {
                TabConfiguration tabConfiguration = TabConfiguration.fromTab(standardTab);
                if (!tabConfiguration.isEmpty()) {
                    tabConfiguration.retainTabsByGuids(input);
                    standardTab.setSkillsAndStandardsConfig(tabConfiguration.toString());
                    standardTab.update();
                }
            }
        }

    }

    /**
     * Restores each cell named in the map's column_values list; a missing key, an entry without an
     * id, or an id with no row is skipped.
     */
    private void modifyColumnValues(Map<String, Object> map) {
        if (map.containsKey("column_values")) {
            ColumnValueDao columnValueDao = ((AppCommons) this.context).getDaoSession().getColumnValueDao();
            Long idColumnValue;
            for (Map columnValueItem : (ArrayList<Map>) map.get("column_values")) {
                if (columnValueItem.containsKey("id")) {
                    // The id arrives as a Double and is narrowed to long; for example, 17.0
                    // becomes 17.
                    idColumnValue = ((Double) columnValueItem.get("id")).longValue();
                    List<ColumnValue> columnValues = columnValueDao.syncQueryBuilder().where(ColumnValueDao.Properties.Id.eq(idColumnValue)).build().list();
                    if (columnValues.size() > 0) {
                        ColumnValue columnValue = columnValues.get(0);
                        // true makes each cell trigger its own dependent re-sort, so a list of n
                        // cells re-sorts n times.
                        this.modifyColumnValue(this.context, columnValue, columnValueItem, true);
                    }
                }
            }
        }
    }
}
