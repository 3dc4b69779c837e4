package com.melsavik.ui;

import com.melsavik.dto.curriculum.Subject;
import com.melsavik.model.File;
import com.melsavik.synchronization.SyncClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One class carries several background jobs, picked by kind; each constructor sets its kind.
 * start() runs the job's work, onStart() hands the result back on the main thread. Kinds whose
 * work cannot be read from their creator throw.
 */
public final class BackgroundTask3 extends AbstractAndroidBackend implements MigrationCallback {
    public final byte kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;
    public Object result;

    /**
     * Kind 0 (AiGeneratePlanningFragment) and kind 1 (AiRubricGenerateDialog): loads the subjects
     * of the preset course into the subject selector.
     */
    public BackgroundTask3(Object owner, String courseId, byte kind) {
        super((byte) 0);
        this.kind = kind;
        this.owner = owner;
        this.arg = courseId;
        this.extra = null;
    }

    /** Kind 2: the 4.6 system data migration that SettingsSyncClickListener runs before a sync. */
    public BackgroundTask3(SyncResultScreen settingsFragment, SyncContext syncContext, UiTask syncCompletedCallback) {
        super((byte) 0);
        this.kind = 2;
        this.owner = settingsFragment;
        this.arg = syncContext;
        this.extra = syncCompletedCallback;
    }

    /** Kind 3: an attached file accepted by its editor (isEditing: an existing attachment); see saveAttachedFile. */
    public BackgroundTask3(Object owner, Boolean isEditing, File file) {
        super((byte) 0);
        this.kind = 3;
        this.owner = owner;
        this.arg = isEditing;
        this.extra = file;
    }

    /** Kind 4: saves the formula set in FormulaGeneratorDlgFragment (the previous one is in label). */
    public BackgroundTask3(FormulaGeneratorDlgFragment host) {
        super((byte) 0);
        this.kind = 4;
        this.owner = host;
        this.arg = null;
        this.extra = null;
    }

    /** Kind 5: saves the levels chosen in RubricGridDialog for a student's value; see saveRubricMarks. */
    public BackgroundTask3(RubricGridDialog grid) {
        super((byte) 0);
        this.kind = 5;
        this.owner = grid;
        this.arg = null;
        this.extra = null;
    }

    /** Kind 6: lists TagItemsDialog's chips (tag types 0 and 2: skills, specific skills) of the group picked. */
    public BackgroundTask3(TagItemsDialog dialog) {
        super((byte) 0);
        this.kind = 6;
        this.owner = dialog;
        this.arg = null;
        this.extra = null;
    }

    /**
     * Kind 7: ColumnConfigDialog's column save (runRunnable: run the dialog's pending action after
     * it). Its answers come back through ClipboardHolder 23 and ResultWrapper 1, which read owner.
     */
    public BackgroundTask3(ColumnConfigDialog dialog, Boolean runRunnable) {
        super((byte) 0);
        this.kind = 7;
        this.owner = dialog;
        this.arg = runRunnable;
        this.extra = null;
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0, 1 -> {
                // A failed request leaves result null, and the selector keeps its empty list.
                try {
                    result = SyncClient.getTeachersConnector().getSubjectsFromCourse((String) arg);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
            }
            case 2 -> migrateSystemData();
            case 3 -> saveAttachedFile();
            case 4 -> saveFormula();
            case 5 -> saveRubricMarks();
            case 6 -> {
                // The chips of the group picked on the rubric skills dialog's first page, as the
                // standards list (AsyncDataTask 21) and the group skills picker's second page
                // (ListSyncTask) take them; no group yet leaves the list empty.
                final ItemGroup group = ((TagItemsDialog) owner).session;
                result = group != null ? new ArrayList(group.items) : new ArrayList();
            }
            case 7 -> saveColumn();
            default -> throw new IllegalStateException("BackgroundTask3 kind " + kind + " has no job");
        }
    }

    /** Kind 6: the list is filled again from empty, as the standards list is. */
    @Override
    public final void onPrepareTask() {
        if (kind == 6) {
            ((TagItemsDialog) owner).allItems.clear();
            ((TagItemsDialog) owner).selectedItems.clear();
        }
    }

    /**
     * Kind 5: the levels chosen in RubricGridDialog for a student's value (the save of
     * RubricClickHandler 2, or the yes of UnevaluatedRowsAction 0). The value's number and text
     * become the rubric's mark for those levels (rubricMark); its rubric marks become exactly the
     * chosen cells (ColumnValue.manageRubricMarks, as a synced change stores them). Then the
     * group's skill and standard columns linked to the criteria marked before or now, and the
     * columns calculated from the value, are calculated again. result is the grid's answer bundle
     * (the stored value, and the value and level marks before the save, which the seating plan
     * logs), or FALSE.
     */
    private void saveRubricMarks() {
        final RubricGridDialog grid = (RubricGridDialog) owner;
        final com.melsavik.model.DaoSession session = grid.daoSession;
        final android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        final boolean isNew = grid.columnValue.getId() == null;
        database.beginTransaction();
        try {
            final com.melsavik.model.ColumnValue value;
            if (isNew) {
                value = grid.columnValue;
                session.getColumnValueDao().insert(value);
            } else {
                value = session.getColumnValueDao().load(grid.columnValue.getId());
                if (value == null) {
                    throw new IllegalStateException("ColumnValue " + grid.columnValue.getId() + " is not stored");
                }
            }
            final com.melsavik.model.ColumnValue previous = value.clone();
            final ArrayList<Double> previousLevels = new ArrayList<>();
            final java.util.LinkedHashSet<com.melsavik.model.RubricMark> touched = new java.util.LinkedHashSet<>();
            value.resetRubricMarkList();
            for (com.melsavik.model.RubricMark mark : value.getRubricMarkList()) {
                if (!mark.isDeleted()) {
                    touched.add(mark);
                    previousLevels.add(mark.getValue());
                }
            }
            final ArrayList<com.melsavik.model.RubricMark> chosen = new ArrayList<>();
            for (Object item : grid.rubricMarks) {
                final com.melsavik.model.RubricMark mark = new com.melsavik.model.RubricMark();
                mark.setRubricValueId(((com.melsavik.model.RubricMark) item).getRubricValueId());
                chosen.add(mark);
            }
            rubricMark(grid.rubric, grid.rubricMarks, value);
            value.markAsModified();
            session.getColumnValueDao().update(value);
            value.manageRubricMarks(session, chosen);
            touched.addAll(chosen);
            final java.util.LinkedHashSet<com.melsavik.model.ColumnConfig> linked = new java.util.LinkedHashSet<>();
            for (com.melsavik.model.RubricMark mark : touched) {
                linked.addAll(mark.getRelatedGroupSkillsGroupStandardsColumnConfigs());
            }
            for (com.melsavik.model.ColumnConfig column : linked) {
                column.updateColumnValuesForcingRecalculation();
            }
            value.recalculate();
            database.setTransactionSuccessful();
            final android.os.Bundle bundle = new android.os.Bundle();
            bundle.putSerializable("ColumnValue", value);
            bundle.putSerializable("OldColumnValue", previous);
            bundle.putSerializable("OldRubricValues", previousLevels);
            bundle.putInt("ResultCode", android.app.Activity.RESULT_OK);
            result = bundle;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            if (isNew) {
                grid.columnValue.setId(null);
            }
            result = Boolean.FALSE;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Kind 5: the value's number and text for the chosen levels, the mark RubricGridDialog
     * shows under the grid (updateMarkLabels) and the Magic Box stores for a rubric
     * (BackgroundTask6 8): Rubric.calculateMark (a fraction of the top level when the rubric has
     * one) out of the rubric's mark scale for result type 0; for type 1 a percentage, kept as a
     * fraction (ColumnConfig.isPercentage) and shown "87.5 %"; for type 2 out of the rubric's own
     * maximum when it uses one, else as it is. No levels chosen clears both.
     */
    static void rubricMark(com.melsavik.model.Rubric rubric, List marks, com.melsavik.model.ColumnValue value) {
        boolean any = false;
        for (Object item : marks) {
            if (item != null && !((com.melsavik.model.RubricMark) item).isDeleted()) {
                any = true;
                break;
            }
        }
        if (!any) {
            value.setNumericValue(null);
            value.setTextValue(null);
            return;
        }
        double mark = rubric.calculateMark(marks);
        final boolean scaled = rubric.getMaxScore() > 0;
        final java.text.DecimalFormat format = new java.text.DecimalFormat("0.##");
        final int resultType = rubric.getResultType() != null ? rubric.getResultType() : 0;
        if (resultType == 1) {
            final double percent = scaled ? WindowUtils.roundMark(rubric, mark * 100) : mark;
            value.setNumericValue(percent / 100);
            value.setTextValue(format.format(percent) + " %");
            return;
        }
        if (resultType == 2) {
            if (Boolean.TRUE.equals(rubric.getUseMaxValue()) && rubric.getMaxValue() != null && scaled) {
                mark = WindowUtils.roundMark(rubric, mark * rubric.getMaxValue());
            }
        } else if (scaled) {
            mark = WindowUtils.roundMark(rubric, mark * rubric.getMarkScale());
        }
        value.setNumericValue(mark);
        value.setTextValue(format.format(mark));
    }

    /**
     * Kind 2: the 4.6 system data migration. Each stored group (archived and shared ones too) gets
     * the guid of its owner among the group's users on the server (SyncContext.assignGroupUsers, which
     * calls back onComplete / onError on this thread). An empty list has nothing to ask.
     */
    private void migrateSystemData() {
        final SyncContext syncContext = (SyncContext) arg;
        final android.content.Context context = (android.content.Context) syncContext.primary;
        final com.melsavik.model.DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        final ArrayList<com.melsavik.model.Group> groups = com.melsavik.model.Group.queryGroups(session, Boolean.FALSE, null, Boolean.TRUE, Boolean.TRUE);
        if (groups.isEmpty()) {
            onComplete();
        } else {
            syncContext.assignGroupUsers(groups, 0, this);
        }
    }

    /** Kind 2: every group was done; the migration is not asked for again. */
    @Override
    public void onComplete() {
        ((android.content.SharedPreferences) ((SyncContext) arg).tertiary).edit()
                .putBoolean("NEED_MIGRATE_SYSTEM_DATA_4.6", false).apply();
        result = Boolean.TRUE;
    }

    /** Kind 2: the walk stopped on a failure; the flag stays, so the next sync tries again. */
    @Override
    public void onError(Exception exception) {
        ErrorReporter.getInstance().recordException(exception);
        result = exception;
    }

    /**
     * Kind 4: the formula FormulaKeypadListener (save) or ConfirmListener 17 (remove a student's
     * own formula) set. A student's value: its extension row (COLUMN_VALUE_EXT) is stored, with the
     * value itself when the cell had none yet; else the column's formula is stored. The column and
     * the columns calculated from it are then calculated again. result tells onStart whether it
     * worked.
     */
    private void saveFormula() {
        final FormulaGeneratorDlgFragment host = (FormulaGeneratorDlgFragment) owner;
        final com.melsavik.model.DaoSession session = ((com.melsavik.domain.AppCommons) host.context.getApplicationContext()).getDaoSession();
        final android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            if (host.columnValue != null) {
                if (host.columnValue.getId() == null) {
                    session.getColumnValueDao().insert(host.columnValue);
                }
                if (host.columnValueExt != null) {
                    host.columnValueExt.setColumnValue(host.columnValue);
                    session.getColumnValueExtDao().save(host.columnValueExt);
                }
                final com.melsavik.model.ColumnValue stored = session.getColumnValueDao().load(host.columnValue.getId());
                if (stored != null) {
                    stored.resetColumnValueExtList();
                }
            } else {
                session.getColumnConfigDao().update(host.columnConfig);
            }
            final com.melsavik.model.ColumnConfig column = session.getColumnConfigDao().load(host.columnConfig.getId());
            if (column != null) {
                column.resetColumnValueList();
                column.recalculate();
            }
            database.setTransactionSuccessful();
            result = Boolean.TRUE;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            result = Boolean.FALSE;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Kind 7: ColumnConfigDialog's column, with the views already applied to it. A new column goes
     * last in its tab, or last among its category's sub-columns (a child column); an edited one is
     * updated. Colour and value ranges the dialog changed replace the stored ones (those left out
     * are marked deleted, so the sync sends it). With arg TRUE the user agreed to drop the marks the
     * old column type gave (a change to or from a rubric, an icon mark type or a calculated column):
     * the column's values are marked deleted. The column and the columns calculated from it are
     * then calculated again. result tells onStart whether it worked.
     */
    private void saveColumn() {
        final ColumnConfigDialog dialog = (ColumnConfigDialog) owner;
        final com.melsavik.model.DaoSession session = dialog.daoSession;
        final com.melsavik.model.ColumnConfig column = dialog.columnConfig;
        final android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            if (column.getId() == null) {
                final com.melsavik.model.ColumnConfig parent = Boolean.TRUE.equals(dialog.isChildColumn) && dialog.parentColumnConfig != null
                        ? session.getColumnConfigDao().load(dialog.parentColumnConfig.getId()) : null;
                if (parent != null) {
                    parent.addChildColumn(column);
                } else {
                    final com.melsavik.model.Tab tab = session.getTabDao().load(dialog.tab.getId());
                    tab.resetColumnConfigs();
                    column.setTab(tab);
                    column.setPosition(com.melsavik.model.ColumnConfig.getMaxPosition(tab.getColumnConfigs()) + 1);
                    session.getColumnConfigDao().insert(column);
                    tab.resetColumnConfigs();
                }
            } else {
                session.getColumnConfigDao().update(column);
            }
            final com.melsavik.model.ColumnConfig stored = session.getColumnConfigDao().load(column.getId());
            if (Boolean.TRUE.equals(dialog.colorRangeChanged) && dialog.colorRangeList != null) {
                stored.resetColorRangeList();
                final java.util.Set<Long> kept = idsOf(dialog.colorRangeList);
                for (com.melsavik.model.ColorRange range : stored.getColorRangeList()) {
                    if (!range.isDeleted() && !kept.contains(range.getId())) {
                        range.setDeleted(1);
                        session.getColorRangeDao().update(range);
                    }
                }
                for (Object item : dialog.colorRangeList) {
                    final com.melsavik.model.ColorRange range = (com.melsavik.model.ColorRange) item;
                    range.setColumnConfig(stored);
                    session.getColorRangeDao().save(range);
                }
                stored.resetColorRangeList();
            }
            if (Boolean.TRUE.equals(dialog.valueRangeChanged) && dialog.valueRangeList != null) {
                stored.resetValueRangeList();
                final java.util.Set<Long> kept = idsOf(dialog.valueRangeList);
                for (com.melsavik.model.ValueRange range : stored.getValueRangeList()) {
                    if (!range.isDeleted() && !kept.contains(range.getId())) {
                        range.setDeleted(1);
                        session.getValueRangeDao().update(range);
                    }
                }
                for (Object item : dialog.valueRangeList) {
                    final com.melsavik.model.ValueRange range = (com.melsavik.model.ValueRange) item;
                    range.setColumnConfig(stored);
                    session.getValueRangeDao().save(range);
                }
                stored.resetValueRangeList();
            }
            if (Boolean.TRUE.equals(arg)) {
                stored.resetColumnValueList();
                for (com.melsavik.model.ColumnValue value : stored.getColumnValueList()) {
                    if (!value.isDeleted()) {
                        value.setDeleted(1);
                        session.getColumnValueDao().update(value);
                    }
                }
            }
            stored.resetColumnValueList();
            stored.recalculate();
            database.setTransactionSuccessful();
            result = Boolean.TRUE;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            result = Boolean.FALSE;
        } finally {
            database.endTransaction();
        }
    }

    /** The ids of the stored rows among the dialog's (the returned lists may be copies). */
    private static java.util.Set<Long> idsOf(List items) {
        final java.util.Set<Long> ids = new java.util.HashSet<>();
        for (Object item : items) {
            if (((com.melsavik.model.AdditioEntity) item).getId() != null) {
                ids.add(((com.melsavik.model.AdditioEntity) item).getId());
            }
        }
        return ids;
    }

    /**
     * Kind 3: the file the name dialog accepted. An edited file is updated; a new one is stored after
     * the others (POSITION) and, when the owner's screen lists the files of an object (a student's
     * files, a group's resources, a note's files), attached to that object at the end of its files. result tells
     * onStart whether it worked.
     */
    private void saveAttachedFile() {
        File file = (File) extra;
        android.content.Context context = owner instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) owner).getContext() : null;
        if (context == null || file == null) {
            result = Boolean.FALSE;
            return;
        }
        com.melsavik.model.DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            if (Boolean.TRUE.equals(arg)) {
                session.getFileDao().update(file);
            } else {
                file.setPosition(File.getMaxPosition(session.getFileDao().loadAll()).intValue() + 1);
                file.setDeleted(0);
                session.getFileDao().insert(file);
                String guid = null;
                int type = com.melsavik.model.FileRelation.TYPE_GROUP;
                if (owner instanceof StudentFilesFragment && ((StudentFilesFragment) owner).studentGroup != null) {
                    guid = ((StudentFilesFragment) owner).studentGroup.getGuid();
                    type = com.melsavik.model.FileRelation.TYPE_STUDENT_GROUP;
                } else if (owner instanceof GroupDetailsFragment && ((GroupDetailsFragment) owner).group != null) {
                    guid = ((GroupDetailsFragment) owner).group.getGuid();
                } else if (owner instanceof GroupScreen && ((GroupScreen) owner).note != null) {
                    // A note not stored yet has no guid: its file stays unattached.
                    guid = ((GroupScreen) owner).note.getGuid();
                    type = com.melsavik.model.FileRelation.TYPE_NOTE;
                }
                if (guid != null) {
                    com.melsavik.model.FileRelation relation = com.melsavik.model.FileRelation.create(file.getId(), guid, type);
                    relation.setPosition(com.melsavik.model.FileRelation.getMaxPosition(
                            com.melsavik.model.FileRelation.getRelationsByGuid(context, guid)).intValue() + 1);
                    session.getFileRelationDao().insert(relation);
                }
            }
            database.setTransactionSuccessful();
            result = Boolean.TRUE;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            result = Boolean.FALSE;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0 -> {
                final AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) owner;
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.subjects.clear();
                if (result != null) {
                    fragment.subjects.addAll((List<Subject>) result);
                }
                fragment.setupSelector(fragment.binding.selectorSubject, fragment.binding.underlineSubject,
                        subjectNames(fragment.subjects));
                // The subject preset is applied once the course's subjects are in, as the
                // creator does at once when the course does not resolve.
                if (fragment.presetSubjectName != null) {
                    fragment.binding.selectorSubject.setSelection(fragment.presetSubjectName);
                    fragment.binding.selectorSubject.setEnable(false);
                    fragment.isPresetSelection = false;
                }
            }
            case 1 -> {
                final AiRubricGenerateDialog dialog = (AiRubricGenerateDialog) owner;
                if (!dialog.isAdded()) {
                    return;
                }
                dialog.subjects.clear();
                if (result != null) {
                    dialog.subjects.addAll((List<Subject>) result);
                }
                dialog.setupSelector(dialog.binding.selectorSubject, dialog.binding.underlineSubject,
                        subjectNames(dialog.subjects));
                if (dialog.presetSubjectName != null) {
                    dialog.binding.selectorSubject.setSelection(dialog.presetSubjectName);
                    dialog.binding.selectorSubject.setEnable(false);
                    dialog.presetApplied = false;
                }
            }
            case 3 -> {
                // A failed save drops a new file's local copy, as a cancelled one is; the list is
                // shown again either way.
                if (!Boolean.TRUE.equals(result) && !Boolean.TRUE.equals(arg)) {
                    FileAttachHelper.discardFile((File) extra);
                }
                if (owner instanceof StudentFilesFragment) {
                    ((StudentFilesFragment) owner).reloadFiles();
                } else if (owner instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) owner).refreshResources();
                } else if (owner instanceof GroupScreen && ((GroupScreen) owner).filesPage != null) {
                    ((GroupScreen) owner).filesPage.reloadFiles();
                }
            }
            case 2 -> {
                // The sync starts once the migration is done; a failed migration is told and the
                // sync waits for the next try.
                final SyncResultScreen screen = (SyncResultScreen) owner;
                if (screen.getActivity() != null) {
                    ((BaseActivity) screen.getActivity()).hideProgress();
                }
                if (Boolean.TRUE.equals(result)) {
                    ((UiTask) extra).run();
                } else if (screen.isAdded()) {
                    final boolean network = result instanceof retrofit.RetrofitError
                            && ((retrofit.RetrofitError) result).getKind() == retrofit.RetrofitError.Kind.NETWORK;
                    new AlertDialogBuilder(screen.self, null).showMessage(screen.getString(
                            network ? com.melsavik.additio.R.string.no_internet_connection : com.melsavik.additio.R.string.unknown_error));
                }
            }
            case 4 -> {
                // Stored: the edited and original column go back to the grid under
                // "RequestKeyFormulaGenerator" with RESULT_OK (as the dialog's close button sends
                // them) and the dialog closes. Failed: the previous formula is put back and the
                // dialog stays open.
                final FormulaGeneratorDlgFragment host = (FormulaGeneratorDlgFragment) owner;
                if (Boolean.TRUE.equals(result)) {
                    final android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putSerializable("ColumnConfig", host.columnConfig);
                    bundle.putSerializable("ColumnConfigOriginal", host.originalColumnConfig);
                    bundle.putInt("ResultCode", android.app.Activity.RESULT_OK);
                    if (host.isAdded()) {
                        host.getParentFragmentManager().setFragmentResult("RequestKeyFormulaGenerator", bundle);
                        host.dismiss();
                    }
                    return;
                }
                if (host.columnValue != null) {
                    if (host.columnValueExt != null) {
                        host.columnValueExt.setFormula(host.label);
                    }
                } else if (host.originalColumnConfig != null) {
                    host.columnConfig.setFormula(host.originalColumnConfig.getFormula());
                }
                if (host.isAdded()) {
                    new AlertDialogBuilder(host.self, null).showTwoLineMessage(host.getString(com.melsavik.additio.R.string.alert),
                            host.getString(com.melsavik.additio.R.string.unknown_error));
                }
            }
            case 5 -> {
                // Stored: the value goes back to the grid under "RequestKeyRubricGrid" with
                // RESULT_OK and the jump-to-next choice (as an unchanged save sends it) and the
                // dialog closes. Failed: the dialog stays open with the chosen levels.
                final RubricGridDialog grid = (RubricGridDialog) owner;
                if (result instanceof android.os.Bundle) {
                    if (grid.isAdded()) {
                        final android.os.Bundle bundle = (android.os.Bundle) result;
                        bundle.putBoolean("jumpToNextStudent", grid.binding.jumpToNextStudentSwitch.isChecked());
                        grid.getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", bundle);
                        grid.dismiss();
                    }
                    return;
                }
                if (grid.isAdded()) {
                    new AlertDialogBuilder(grid.self, null).showTwoLineMessage(grid.getString(com.melsavik.additio.R.string.alert),
                            grid.getString(com.melsavik.additio.R.string.unknown_error));
                }
            }
            case 6 -> {
                // As the standards list (AsyncDataTask 21): the chips are listed and the select-all
                // box follows them; none shows the empty text.
                final TagItemsDialog dialog = (TagItemsDialog) owner;
                final ArrayList items = (ArrayList) result;
                if (!items.isEmpty()) {
                    dialog.allItems.addAll(items);
                    dialog.selectedItems.addAll(items);
                    dialog.adapter.notifyDataSetChanged();
                    dialog.updateSelectAllState();
                } else if (dialog.binding != null) {
                    ((com.melsavik.widget.TypefaceTextView) dialog.binding.settingsHolder).setVisibility(
                            dialog.selectedItems.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                }
            }
            case 7 -> {
                // Stored: the column goes back to the grid under "RequestKeyColumnConfig" with
                // RESULT_OK ("operation" 0 a new column, 1 an edited one; the delete sends 2) and
                // the dialog closes. Failed: the edits are dropped from the column, as after a
                // failed delete, and the dialog stays open.
                final ColumnConfigDialog dialog = (ColumnConfigDialog) owner;
                if (Boolean.TRUE.equals(result)) {
                    if (dialog.isAdded()) {
                        final android.os.Bundle bundle = new android.os.Bundle();
                        bundle.putInt("operation", Boolean.TRUE.equals(dialog.isNewColumn) ? 0 : 1);
                        bundle.putSerializable("ColumnConfig", dialog.columnConfig);
                        bundle.putInt("ResultCode", android.app.Activity.RESULT_OK);
                        dialog.getParentFragmentManager().setFragmentResult("RequestKeyColumnConfig", bundle);
                        dialog.dismiss();
                    }
                    return;
                }
                if (!Boolean.TRUE.equals(dialog.isNewColumn)) {
                    dialog.columnConfig.discardChanges();
                }
                if (dialog.isAdded()) {
                    new AlertDialogBuilder(dialog, null).showTwoLineMessage(dialog.getString(com.melsavik.additio.R.string.alert),
                            dialog.getString(com.melsavik.additio.R.string.unknown_error));
                }
            }
            default -> throw new IllegalStateException("BackgroundTask3 kind " + kind + " has no result");
        }
    }

    public static ArrayList subjectNames(List subjects) {
        final ArrayList names = new ArrayList();
        for (Object subject : subjects) {
            names.add(((Subject) subject).getName());
        }
        return names;
    }
}
