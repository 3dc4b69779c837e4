/*
 * Runs one full two-way synchronization between the local greenDAO database and the server.
 * synchronize first removes local records the server no longer lists, then downloads each entity
 * type page by page through downloadEntities and downloadPage. Each record is merged with
 * resolveConflict, and touched records are queued into the per-type lists held in this object's
 * fields. checkDataIntegrity uses those lists to remove duplicates, fill missing column values and
 * recalculate. uploadEntities then sends records changed since the last sync, the sync counters
 * are saved, and batchSize and progressStep are shared by downloads and uploads and shrink on
 * timeouts.
 */
package com.melsavik.ui;

import com.google.common.base.Optional;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.SynchronizationConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioEntity;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColorRange;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnConfigExternal;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigSkillDao;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueDao;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.ColumnValueExtDao;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.FileRelationDao;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupExternal;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.Holiday;
import com.melsavik.model.Label;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningDao;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricValue;
import com.melsavik.model.SchoolCustomField;
import com.melsavik.model.Seat;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.Settings;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.model.StudentGroupExternal;
import com.melsavik.model.StudentGroupSchoolCustomField;
import com.melsavik.model.SyncCounter;
import com.melsavik.model.SyncStatus;
import com.melsavik.model.Tab;
import com.melsavik.model.TabDao;
import com.melsavik.model.ValueRange;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupStudentGroup;
import com.melsavik.synchronization.dto.SynchronizationCounters;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationServerCounter;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit.RetrofitError;

/**
 * Holds the state of one synchronization run. Nothing in this class clears the queue lists, so
 * each synchronize call sees everything queued on this instance since it was constructed.
 */
public final class SyncProcessor {

    /**
     * The task that created this processor. Its pendingGroups collects the log lines, its
     * startTime and session are used to restart the server session, and showMessages displays the
     * progress percentage.
     */
    public final SyncTask syncSession;
    public final EntityConnector entityConnector;
    public final SynchronizationConnector synchronizationConnector;
    public final FragmentActivity context;
    public final SyncStatus syncStatus;
    public final DaoSession daoSession;
    public final String appVersion;
    /**
     * Local records found deleted on either side during download. checkDataIntegrity deletes them
     * from the last queued to the first. uploadEntities checks this list so it does not delete
     * those records a second time.
     */
    public final ArrayList entitiesToDelete = new ArrayList();

    /**
     * One list per entity type, filled by downloadPage with the records processed on each page and
     * read later by checkDataIntegrity and recalculateChangedColumnValues. groupsWithTabs holds
     * groups rather than tabs and has no repeats. groupsToRecalculate, columnValuesToUpdate and
     * groupsChanged are filled by individual merge branches instead of per page.
     */
    public final ArrayList markTypesToUpdate = new ArrayList();
    public final ArrayList rubricsToUpdate = new ArrayList();
    public final ArrayList groupsToRecalculate = new ArrayList();
    public final ArrayList studentGroupsToUpdate = new ArrayList();
    public final ArrayList columnConfigsToUpdate = new ArrayList();
    public final ArrayList eventsToUpdate = new ArrayList();
    public final ArrayList rubricMarksToUpdate = new ArrayList();
    public final ArrayList fileRelationsToUpdate = new ArrayList();
    public final ArrayList seatsToUpdate = new ArrayList();
    public final ArrayList planningsToUpdate = new ArrayList();
    public final ArrayList columnValueExtsToUpdate = new ArrayList();
    public final ArrayList groupsWithTabs = new ArrayList();
    public final ArrayList groupSkillsToUpdate = new ArrayList();
    public final ArrayList groupStandardsToUpdate = new ArrayList();
    public final ArrayList columnConfigSkillsToUpdate = new ArrayList();
    public final ArrayList columnConfigStandardsToUpdate = new ArrayList();
    public final ArrayList rubricRowSkillsToUpdate = new ArrayList();
    public final ArrayList rubricRowStandardsToUpdate = new ArrayList();
    public final ArrayList workGroupStudentGroupsToUpdate = new ArrayList();
    public final ArrayList groupExternalsToUpdate = new ArrayList();
    public final ArrayList studentGroupExternalsToUpdate = new ArrayList();
    public final ArrayList columnConfigExternalsToUpdate = new ArrayList();
    public final ArrayList valueRangesToUpdate = new ArrayList();
    public final ArrayList columnValuesToUpdate = new ArrayList();
    public final ArrayList groupsChanged = new ArrayList();

    /**
     * Maps a column config GUID to ex.detail from a ValidationException2 raised while resolving
     * that config's references. checkDataIntegrity looks up the mapped GUID to find the parent
     * column config.
     */
    public final HashMap guidRemap = new HashMap();
    /**
     * Column values whose stored value changed during download. The set keeps insertion order and
     * holds no repeats. checkDataIntegrity adds more values to it through its recalcValues alias,
     * and recalculateChangedColumnValues recalculates the contents.
     */
    public final LinkedHashSet changedColumnValues = new LinkedHashSet();
    /**
     * Column values whose change should reach dependent values. recalculateChangedColumnValues
     * adds, for each entry, the values that its config's findByStudentGroupId returns for the
     * entry's student group.
     */
    public final LinkedHashSet valuesToNotify = new LinkedHashSet();

    /**
     * Page and batch size shared by downloads and uploads. Each timeout halves it while the result
     * stays at or above 125: 500 becomes 250, then 125, and a timeout at 125 is rethrown because
     * 125 / 2 = 62. The reduced size stays for the rest of the run.
     */
    public int batchSize = 500;
    /**
     * Percentage shown to the user. It rises by progressStep for each page downloaded or non-empty
     * page uploaded, and is displayed rounded up and capped at 100.
     */
    public Double progress = 0.0;
    /**
     * Share of 100 per page, set in synchronize from the total page count and halved together with
     * batchSize, because halving the batch doubles the number of pages.
     */
    public Double progressStep;

    /**
     * Server-side counts and GUID lists for this run. The caller must assign it before
     * synchronize, whose first lines read it.
     */
    public SynchronizationCounters counters;

    /**
     * Copies the task's context, DAO session and connectors. It loads or creates the stored sync
     * status right away, so syncStatus holds the last-sync counters for the whole run until
     * synchronize writes the new ones at its end.
     */
    public SyncProcessor(SyncTask task) {
        syncSession = task;
        context = task.context;
        daoSession = task.daoSession;
        synchronizationConnector = task.synchronizationConnector;
        entityConnector = task.entityConnector;

        // If the package lookup fails, the version stays an empty string, and that value is still
        // passed to every fetch and update call.
        String pkgVersion = "";
        try {
            pkgVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        appVersion = pkgVersion;

        // Inserts a default status row when none exists yet, so a fresh install has a status
        // before any phase runs.
        syncStatus = fetchSyncStatus();
    }


    /**
     * Runs the phases in a fixed order: cleanup of records gone from the server, migrations, role
     * inference on a first sync, download, integrity pass, mid-sync counter, upload, status save,
     * calendar and reminder updates, and the final deleteAllEntities. Download and upload errors
     * are not caught here. They end the run before the status is saved, so the next run starts
     * from the old counters.
     */
    @SuppressWarnings("unchecked")
    public final void synchronize() {
        SyncTask sess = syncSession;
        sess.pendingGroups.add("SYNCHRO");

        // The total is measured in pages: the value counters.getWeightedTotal returns for the
        // current batch size, plus the upload pages counted by countPendingEntities. For example,
        // 8 download pages and 3 upload pages give a progressStep of 100 / 11 ≈ 9.09. With no work
        // at all, the double division yields Infinity and the displayed percentage is capped at
        // 100.
        int weightedTotal = counters.getWeightedTotal(batchSize);
        int uploadTotal = countPendingEntities(batchSize);
        int totalWork = weightedTotal + uploadTotal;
        Log.i("SYNC", counters.getWeightedTotal(batchSize) + " " + countPendingEntities(batchSize));
        progressStep = 100.0 / totalWork;

        // Read again from the database. lastSyncCounter is the local counter saved at the end of
        // the previous run, or -1 on a fresh status. A record whose counterLastupdate is at most
        // this value has not changed locally since then, and only such records may be removed by
        // the cleanups below.
        SyncStatus fetchedStatus = fetchSyncStatus();
        Integer lastSyncCounter = fetchedStatus.getCounterLastsync();

        List serverGuids;

        // Cleanup local groups not on server
        serverGuids = counters.getGroups();
        new Group();
        for (Group group : ((List<Group>) daoSession.getGroupDao().queryBuilder().list())) {
            // Closed groups are never removed here. Open groups are removed when the server no
            // longer lists them and they have no local changes since the last sync (as the mark
            // types, rubrics and files below): a group created on the device is sent, not lost.
            if (!group.isArchived() && (group.getCounterLastupdate() == null || group.getCounterLastupdate() <= lastSyncCounter) && !serverGuids.contains(group.getGuid())) {
                group.deleteWithColumns();
            }
        }

        // Cleanup mark types
        serverGuids = counters.getMarkTypes();
        new MarkType();
        // A missing counterLastupdate is replaced by -1 before the comparison. The test then has a
        // number to unbox, and the mark type counts as unchanged, since -1 is at most any stored
        // last-sync counter, including the -1 of a fresh status.
        for (MarkType markType : ((List<MarkType>) daoSession.getMarkTypeDao().queryBuilder().list())) {
            if (markType.getCounterLastupdate() == null) {
                markType.setCounterLastupdate(-1);
            }
            if (markType.getCounterLastupdate() <= lastSyncCounter && !serverGuids.contains(markType.getGuid())) {
                markType.deleteWithColumns();
            }
        }

        // Cleanup rubrics
        serverGuids = counters.getRubrics();
        new Rubric();
        // Same rule as for mark types: a rubric is deleted with its columns when it is unchanged
        // locally since the last sync and absent from the server's rubric GUID list.
        for (Rubric rubric : ((List<Rubric>) daoSession.getRubricDao().queryBuilder().list())) {
            if (rubric.getCounterLastupdate() <= lastSyncCounter && !serverGuids.contains(rubric.getGuid())) {
                rubric.deleteWithColumns();
            }
        }

        // Cleanup files
        serverGuids = counters.getFiles();
        // Files, skill groups and standard groups below use the same test, each against its own
        // GUID list from counters.
        new File();
        for (File file : ((List<File>) daoSession.getFileDao().queryBuilder().list())) {
            if (file.getCounterLastupdate() <= lastSyncCounter && !serverGuids.contains(file.getGuid())) {
                file.deleteWithColumns();
            }
        }

        // Cleanup skill groups
        serverGuids = counters.getSkillGroups();
        new SkillGroup();
        for (SkillGroup skillGroup : ((List<SkillGroup>) daoSession.getSkillGroupDao().queryBuilder().list())) {
            if (skillGroup.getCounterLastupdate() <= lastSyncCounter && !serverGuids.contains(skillGroup.getGuid())) {
                skillGroup.deleteWithColumns();
            }
        }

        // Cleanup standard groups
        serverGuids = counters.getStandardGroups();
        new StandardGroup();
        for (StandardGroup standardGroup : ((List<StandardGroup>) daoSession.getStandardGroupDao().queryBuilder().list())) {
            if (standardGroup.getCounterLastupdate() <= lastSyncCounter && !serverGuids.contains(standardGroup.getGuid())) {
                standardGroup.deleteWithColumns();
            }
        }

        // External entities migration
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs only while the migrateToExternal preference is true. This method reads the
        // preference and never changes it.
        if (prefs.getBoolean("migrateToExternal", false)) {
            // Each external record is marked synchronized, deleted, stamped with counter -9999,
            // marked synchronized again and passed to migrate(). The stamp is below the -1 a fresh
            // status starts from, so a CounterLastupdate > counterLastsync test does not select
            // the record unless migrate() changes the counter.
            Integer migrationCounter = -9999;
            for (GroupExternal ge : ((List<GroupExternal>) daoSession.getGroupExternalDao().queryBuilder().list())) {
                ge.setSynchronized(true);
                ge.delete();
                ge.setCounterLastupdate(migrationCounter);
                ge.setSynchronized(true);
                ge.migrate();
            }
            for (StudentGroupExternal sge : ((List<StudentGroupExternal>) daoSession.getStudentGroupExternalDao().queryBuilder().list())) {
                sge.setSynchronized(true);
                sge.delete();
                sge.setCounterLastupdate(migrationCounter);
                sge.setSynchronized(true);
                sge.migrate();
            }
            for (ColumnConfigExternal cce : ((List<ColumnConfigExternal>) daoSession.getColumnConfigExternalDao().queryBuilder().list())) {
                cce.setSynchronized(true);
                cce.delete();
                cce.setCounterLastupdate(migrationCounter);
                cce.setSynchronized(true);
                cce.migrate();
            }
        }

        // Relocate old files folder
        try {
            // Moves files from a previously configured directory into the directory
            // CollectionUtils.getStorageDirectory returns, then blanks the setting so the move
            // happens once. The copy is skipped when the two paths match or the old directory is
            // missing or empty. The setting is still blanked in those cases once it held a path.
            AppCommons appCommons = ((AppCommons) context.getApplicationContext());
            Settings configuredPathSetting = Settings.getFilesDirectorySetting(appCommons.getDaoSession());
            String configuredPath = configuredPathSetting.getValue();
            if (configuredPath != null && !configuredPath.isEmpty()) {
                String targetPath = CollectionUtils.getStorageDirectory(context, "AdditioFiles");
                if (!targetPath.equals(configuredPath)) {
                    java.io.File oldDir = new java.io.File(configuredPath);
                    if (oldDir.isDirectory() && oldDir.listFiles().length > 0) {
                        CollectionUtils.importFilesFromDirectory(context, configuredPath, targetPath);
                    }
                }
                configuredPathSetting.setValue("");
                ((AppCommons) context.getApplicationContext()).getDaoSession().getSettingsDao().update(configuredPathSetting);
            }
        } catch (Exception ex) {
            // Any failure is reported to Firebase Crashlytics and the sync continues. If the
            // failure happened before the setting was blanked, the setting keeps its path and the
            // move is tried again on the next run.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        // Initial mark type role inference
        if (syncStatus.getServerCounterLastsync() == null || syncStatus.getServerCounterLastsync().equals("0")) {
            // Runs only on a first sync, when the stored server counter is null or "0" as
            // fetchSyncStatus creates it. Every mark type without a DefaultTypeIdentifier gets the
            // role from the first rule that matches. All of them are saved, including those left
            // at role 0.
            List mtList = daoSession.getMarkTypeDao().queryBuilder()
                    .where(MarkTypeDao.Properties.DefaultTypeIdentifier.isNull())
                    .build().list();
            for (Object mtItem : new ArrayList<>(mtList)) {
                MarkType markType = (MarkType) mtItem;
                // The rules are checked top to bottom and the first match decides. Attendance
                // types come first. Then come rules on type, empty description and no formula, and
                // for the numeric rules exact minimum, maximum, weight and interval values. For
                // example, type 1 with min 0, weight 0, max 100 and interval 1 fails the max-10
                // rule and matches the next one.
                if (markType.isAttendanceType()) {
                    markType.setRole(8);
                } else if (markType.getType().equals(2) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty())) {
                    markType.setRole(1);
                } else if (markType.getType().equals(5) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty()) && markType.getMinValue() != null && markType.getMinValue() == 0) {
                    markType.setRole(2);
                } else if (markType.getType().equals(1) && markType.getDescription().isEmpty() && markType.getMinValue() != null && markType.getMinValue() == 0 && markType.getWeight() == 0 && markType.getMaxValue() == 10 && markType.getNumericInterval() == 0.1) {
                    markType.setRole(3);
                } else if (markType.getType().equals(1) && markType.getDescription().isEmpty() && markType.getMinValue() != null && markType.getMinValue() == 0 && markType.getWeight() == 0 && markType.getMaxValue() == 100 && markType.getNumericInterval() == 1) {
                    markType.setRole(4);
                } else {
                    // Each value-set rule needs an exact number of values, and each
                    // FolderFilterComparator predicate must match exactly one of them. It also
                    // needs type 3, an empty description and no formula. Five values where one
                    // predicate matches two values and another matches none fail, even though the
                    // count is five.
                    Boolean hasLeNiPe = markType.getValues().size() == 5;
                    if (hasLeNiPe) {
                        FolderFilterComparator lePredicate = new FolderFilterComparator((byte) 11);
                        FolderFilterComparator niPredicate = new FolderFilterComparator((byte) 12);
                        FolderFilterComparator stPredicate = new FolderFilterComparator((byte) 13);
                        FolderFilterComparator paPredicate = new FolderFilterComparator((byte) 14);
                        FolderFilterComparator saPredicate = new FolderFilterComparator((byte) 15);
                        hasLeNiPe = hasLeNiPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), lePredicate)) == 1;
                        hasLeNiPe = hasLeNiPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), niPredicate)) == 1;
                        hasLeNiPe = hasLeNiPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), stPredicate)) == 1;
                        hasLeNiPe = hasLeNiPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), paPredicate)) == 1;
                        hasLeNiPe = hasLeNiPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), saPredicate)) == 1;
                        hasLeNiPe = hasLeNiPe && markType.getType().equals(3) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty());
                    }
                    if (hasLeNiPe) {
                        markType.setRole(5);
                    } else {
                        Boolean hasLeAvPe = markType.getValues().size() == 5;
                        if (hasLeAvPe) {
                            FolderFilterComparator lePredicate = new FolderFilterComparator((byte) 16);
                            FolderFilterComparator naPredicate = new FolderFilterComparator((byte) 17);
                            FolderFilterComparator prPredicate = new FolderFilterComparator((byte) 18);
                            FolderFilterComparator avPredicate = new FolderFilterComparator((byte) 19);
                            FolderFilterComparator pePredicate = new FolderFilterComparator((byte) 3);
                            hasLeAvPe = hasLeAvPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), lePredicate)) == 1;
                            hasLeAvPe = hasLeAvPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), naPredicate)) == 1;
                            hasLeAvPe = hasLeAvPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), prPredicate)) == 1;
                            hasLeAvPe = hasLeAvPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), avPredicate)) == 1;
                            hasLeAvPe = hasLeAvPe && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), pePredicate)) == 1;
                            hasLeAvPe = hasLeAvPe && markType.getType().equals(3) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty());
                        }
                        if (hasLeAvPe) {
                            markType.setRole(6);
                        } else {
                            // The four-value rule works like the five-value ones with its own
                            // predicates. The three-value rule below also requires type 4 instead
                            // of type 3.
                            Boolean hasRenf = markType.getValues().size() == 4;
                            if (hasRenf) {
                                FolderFilterComparator lePredicate = new FolderFilterComparator((byte) 4);
                                FolderFilterComparator niPredicate = new FolderFilterComparator((byte) 5);
                                FolderFilterComparator suPredicate = new FolderFilterComparator((byte) 6);
                                FolderFilterComparator exPredicate = new FolderFilterComparator((byte) 7);
                                hasRenf = hasRenf && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), lePredicate)) == 1;
                                hasRenf = hasRenf && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), niPredicate)) == 1;
                                hasRenf = hasRenf && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), suPredicate)) == 1;
                                hasRenf = hasRenf && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), exPredicate)) == 1;
                                hasRenf = hasRenf && markType.getType().equals(3) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty());
                            }
                            if (hasRenf) {
                                markType.setRole(13);
                            } else {
                                Boolean hasRc = markType.getValues().size() == 3;
                                if (hasRc) {
                                    FolderFilterComparator nrPredicate = new FolderFilterComparator((byte) 8);
                                    FolderFilterComparator naPredicate = new FolderFilterComparator((byte) 9);
                                    FolderFilterComparator scPredicate = new FolderFilterComparator((byte) 10);
                                    hasRc = hasRc && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), nrPredicate)) == 1;
                                    hasRc = hasRc && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), naPredicate)) == 1;
                                    hasRc = hasRc && CollectionUtils2.count(com.google.common.collect.Iterables.filter(markType.getValues(), scPredicate)) == 1;
                                    hasRc = hasRc && markType.getType().equals(4) && markType.getDescription().isEmpty() && (markType.getFormula() == null || markType.getFormula().isEmpty());
                                }
                                if (hasRc) {
                                    markType.setRole(7);
                                } else {
                                    // Mark types that match no rule get role 0. The duplicate
                                    // merge in checkDataIntegrity queries for exactly this role.
                                    markType.setRole(0);
                                }
                            }
                        }
                    }
                }
                // Saved whatever the outcome, so every mark type in the query result is written
                // back with its role.
                daoSession.getMarkTypeDao().update(markType);
            }
        }

        // pendingGroups entries become log lines, and a single space separates the sections.
        sess.pendingGroups.add(" ");
        sess.pendingGroups.add("DOWNLOADED FROM SERVER");

        // A type is downloaded only when the server reports a positive count for it. The order is
        // fixed, with Group before Tab, Tab before ColumnConfig and ColumnConfig before
        // ColumnValue. resolveConflict resolves each record's references from GUIDs, so moving a
        // type ahead of the types it refers to can leave references unresolved.
        if (counters.getHoliday() > 0) downloadEntities(new Holiday());
        if (counters.getFolder() > 0) downloadEntities(new Folder());
        if (counters.getSkillGroup() > 0) downloadEntities(new SkillGroup());
        if (counters.getStandardGroup() > 0) downloadEntities(new StandardGroup());
        if (counters.getSkill() > 0) downloadEntities(new Skill());
        if (counters.getStandard() > 0) downloadEntities(new Standard());
        if (counters.getStandardSkill() > 0) downloadEntities(new StandardSkill());
        if (counters.getMarkType() > 0) downloadEntities(new MarkType());
        if (counters.getMarkTypeValue() > 0) downloadEntities(new MarkTypeValue());
        if (counters.getConditionalValue() > 0) downloadEntities(new ConditionalValue());
        if (counters.getRubric() > 0) downloadEntities(new Rubric());
        if (counters.getRubricColumn() > 0) downloadEntities(new RubricColumn());
        if (counters.getRubricRow() > 0) downloadEntities(new RubricRow());
        if (counters.getRubricValue() > 0) downloadEntities(new RubricValue());
        if (counters.getGroup() > 0) downloadEntities(new Group());
        if (counters.getGroupLesson() > 0) downloadEntities(new GroupLessons());
        if (counters.getTab() > 0) downloadEntities(new Tab());
        if (counters.getStudent() > 0) downloadEntities(new Student());
        if (counters.getStudentGroup() > 0) downloadEntities(new StudentGroup());
        if (counters.getColumnConfig() > 0) downloadEntities(new ColumnConfig());
        if (counters.getColumnValue() > 0) downloadEntities(new ColumnValue());
        if (counters.getColumnValueExt() > 0) downloadEntities(new ColumnValueExt());
        if (counters.getRubricMark() > 0) downloadEntities(new RubricMark());
        if (counters.getColorRange() > 0) downloadEntities(new ColorRange());
        if (counters.getValueRange() > 0) downloadEntities(new ValueRange());
        if (counters.getEvent() > 0) downloadEntities(new Event());
        if (counters.getNote() > 0) downloadEntities(new Note());
        if (counters.getFile() > 0) downloadEntities(new File());
        if (counters.getSeatingPlan() > 0) downloadEntities(new SeatingPlan());
        if (counters.getSeat() > 0) downloadEntities(new Seat());
        if (counters.getLabel() > 0) downloadEntities(new Label());
        if (counters.getPlanningUnit() > 0) downloadEntities(new PlanningUnit());
        if (counters.getPlanning() > 0) downloadEntities(new Planning());
        if (counters.getPlanningSection() > 0) downloadEntities(new PlanningSection());
        if (counters.getPlanningSectionActivity() > 0) downloadEntities(new PlanningSectionActivity());
        if (counters.getFileRelation() > 0) downloadEntities(new FileRelation());
        if (counters.getGroupSkill() > 0) downloadEntities(new GroupSkill());
        if (counters.getColumnConfigSkill() > 0) downloadEntities(new ColumnConfigSkill());
        if (counters.getRubricRowSkill() > 0) downloadEntities(new RubricRowSkill());
        if (counters.getGroupStandard() > 0) downloadEntities(new GroupStandard());
        if (counters.getColumnConfigStandard() > 0) downloadEntities(new ColumnConfigStandard());
        if (counters.getRubricRowStandard() > 0) downloadEntities(new RubricRowStandard());
        if (counters.getWorkGroup() > 0) downloadEntities(new WorkGroup());
        if (counters.getWorkGroupStudentGroup() > 0) downloadEntities(new WorkGroupStudentGroup());
        if (counters.getGroupExternal() > 0) downloadEntities(new GroupExternal());
        if (counters.getStudentGroupExternal() > 0) downloadEntities(new StudentGroupExternal());
        if (counters.getColumnConfigExternal() > 0) downloadEntities(new ColumnConfigExternal());
        // SchoolCustomField and StudentGroupSchoolCustomField are in the download list but not in
        // the upload list below.
        if (counters.getSchoolCustomField() > 0) downloadEntities(new SchoolCustomField());
        if (counters.getStudentGroupSchoolCustomField() > 0) downloadEntities(new StudentGroupSchoolCustomField());

        // Recalculate the groups flagged during download
        if (!groupsToRecalculate.isEmpty()) {
            // Runs only after every type is downloaded, so each flagged group recalculates against
            // its final tabs, column configs and values rather than a partly downloaded state.
            for (Object item : groupsToRecalculate) {
                Group group = (Group) item;
                if (group != null) {
                    group.recalculateAll();
                }
            }
        }

        // Must run after the downloads and before the uploads. It reads the queue lists that
        // downloadPage filled, and the records it creates or repairs are already in the database
        // when the upload step queries for changes.
        checkDataIntegrity();

        // The server counter from this call is sent with every upload. Once all uploads succeed it
        // is stored as serverCounterLastsync, which the next run passes to fetchFromServer.
        SynchronizationServerCounter midcounter = synchronizationConnector.midSynchronization();
        String midServerCounter = midcounter.getCounter();

        sess.pendingGroups.add(" ");
        sess.pendingGroups.add("UPLOADED TO SERVER");

        // Every type is uploaded, whatever its server count; uploadEntities sends nothing for a
        // type with no local changes since the last sync. Here Skill is sent before StandardGroup,
        // unlike in the download order.
        uploadEntities(new Holiday(), midServerCounter);
        uploadEntities(new Folder(), midServerCounter);
        uploadEntities(new SkillGroup(), midServerCounter);
        uploadEntities(new Skill(), midServerCounter);
        uploadEntities(new StandardGroup(), midServerCounter);
        uploadEntities(new Standard(), midServerCounter);
        uploadEntities(new StandardSkill(), midServerCounter);
        uploadEntities(new MarkType(), midServerCounter);
        uploadEntities(new MarkTypeValue(), midServerCounter);
        uploadEntities(new ConditionalValue(), midServerCounter);
        uploadEntities(new Rubric(), midServerCounter);
        uploadEntities(new RubricColumn(), midServerCounter);
        uploadEntities(new RubricRow(), midServerCounter);
        uploadEntities(new RubricValue(), midServerCounter);
        uploadEntities(new Group(), midServerCounter);
        uploadEntities(new GroupLessons(), midServerCounter);
        uploadEntities(new Tab(), midServerCounter);
        uploadEntities(new Student(), midServerCounter);
        uploadEntities(new StudentGroup(), midServerCounter);
        uploadEntities(new ColumnConfig(), midServerCounter);
        uploadEntities(new ColumnValue(), midServerCounter);
        uploadEntities(new ColumnValueExt(), midServerCounter);
        uploadEntities(new RubricMark(), midServerCounter);
        uploadEntities(new ColorRange(), midServerCounter);
        uploadEntities(new ValueRange(), midServerCounter);
        uploadEntities(new Event(), midServerCounter);
        uploadEntities(new Note(), midServerCounter);
        uploadEntities(new File(), midServerCounter);
        uploadEntities(new SeatingPlan(), midServerCounter);
        uploadEntities(new Seat(), midServerCounter);
        uploadEntities(new Label(), midServerCounter);
        uploadEntities(new PlanningUnit(), midServerCounter);
        uploadEntities(new Planning(), midServerCounter);
        uploadEntities(new PlanningSection(), midServerCounter);
        uploadEntities(new PlanningSectionActivity(), midServerCounter);
        uploadEntities(new FileRelation(), midServerCounter);
        uploadEntities(new GroupSkill(), midServerCounter);
        uploadEntities(new ColumnConfigSkill(), midServerCounter);
        uploadEntities(new RubricRowSkill(), midServerCounter);
        uploadEntities(new GroupStandard(), midServerCounter);
        uploadEntities(new ColumnConfigStandard(), midServerCounter);
        uploadEntities(new RubricRowStandard(), midServerCounter);
        uploadEntities(new WorkGroup(), midServerCounter);
        uploadEntities(new WorkGroupStudentGroup(), midServerCounter);
        uploadEntities(new GroupExternal(), midServerCounter);
        uploadEntities(new StudentGroupExternal(), midServerCounter);
        uploadEntities(new ColumnConfigExternal(), midServerCounter);

        // Read from the same mid-sync response as midServerCounter, so the two values are equal.
        String finalCounter = midcounter.getCounter();

        // Update sync counters
        List existingCounters = ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncCounterDao().queryBuilder()
                .where(MarkTypeDao.Properties.Type.eq(0)).list();
        // The local counter row of type 0 is created with value 1 when it is missing. Its current
        // value becomes counterLastsync, so later runs treat records whose counterLastupdate is at
        // most this value as unchanged.
        SyncCounter counterObj;
        if (!existingCounters.isEmpty()) {
            counterObj = (SyncCounter) existingCounters.get(0);
        } else {
            counterObj = new SyncCounter();
            counterObj.setType(0);
            counterObj.setCounter(1);
            ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncCounterDao().insert(counterObj);
        }
        // This is the instance the constructor loaded; it is updated in place and written back.
        // Nothing is saved if an earlier phase threw.
        SyncStatus finalStatus = syncStatus;
        finalStatus.setCounterLastsync(counterObj.getCounter());
        finalStatus.setServerCounterLastsync(finalCounter);
        ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().update(finalStatus);

        // Apply downloaded event changes
        ArrayList events = eventsToUpdate;
        // The calendar step runs only when the setting read here is "true". For each downloaded
        // event, the stored copy decides the action. Deleted with a device event id means removal
        // from the calendar. Not deleted without an id means it is added. Not deleted with an id
        // means it is updated. Deleted events without an id are left as they are.
        if (!events.isEmpty() && Settings.loadSettings(((AppCommons) context.getApplicationContext()).getDaoSession()).getValue().equals("true")) {
            ContextHolder calendarContext = new ContextHolder(context, '\0');
            Iterator evIter = events.iterator();
            while (evIter.hasNext()) {
                Event eventEntity = (Event) evIter.next();
                Event foundEvent = (Event) AdditioSuperClass.findByGuid(daoSession, eventEntity, eventEntity.getGuid(), true);
                if (foundEvent != null) {
                    if (foundEvent.getDeleted() == 1 && foundEvent.getDeviceEventIdent() != null) {
                        foundEvent.deleteFromCalendar(calendarContext);
                    } else if (foundEvent.getDeleted() == 0 && foundEvent.getDeviceEventIdent() == null) {
                        foundEvent.syncToCalendar(context, calendarContext);
                    } else if (foundEvent.getDeleted() == 0 && foundEvent.getDeviceEventIdent() != null) {
                        foundEvent.updateCalendarEvent(calendarContext);
                    }
                }
            }
        }
        // Reminders are refreshed and orphans cleaned whenever events were downloaded, whether or
        // not the calendar setting is on.
        if (!events.isEmpty()) {
            Iterator evIter = events.iterator();
            while (evIter.hasNext()) {
                Event evt = (Event) evIter.next();
                Event foundEvt = (Event) AdditioSuperClass.findByGuid(daoSession, evt, evt.getGuid(), true);
                if (foundEvt != null) {
                    foundEvt.updateReminder(context);
                }
            }
            Event.cleanOrphans(context);
        }

        // Runs last, after the status has been saved and the calendar updated.
        deleteAllEntities();
    }


    /**
     * Retries a whole type after a timeout, with half the batch size and half the progress step,
     * and restores the progress value from before the first attempt. The seen set survives between
     * attempts, so on a retry records already handled are skipped. Example: a timeout at 500
     * retries at 250, another at 250 retries at 125, and a timeout at 125 is rethrown.
     */
    @SuppressWarnings("unchecked")
    public final void downloadEntities(AdditioSuperClass entity) {
        Date startTime = new Date();
        HashSet seen = new HashSet();
        Double savedProgress = progress;
        Integer count = null;
        boolean isRetry = false;

        // count stays null until downloadPage returns, so only a handled timeout repeats the loop;
        // any other error leaves the method.
        while (count == null) {
            try {
                count = downloadPage(entity, seen, isRetry);
            } catch (RetrofitError e) {
                if (RetrofitErrors.isTimeout(e) && batchSize / 2 >= 125) {
                    batchSize /= 2;
                    progressStep /= 2.0;
                    int logLevel = BuildFlags.level;
                    progress = savedProgress;
                    isRetry = true;
                } else {
                    throw e;
                }
            }
        }
        // Logs the record count and elapsed seconds for the type, for example "Tab: 620 in 3.2s".
        double elapsed = (new Date().getTime() - startTime.getTime()) / 1000.0;
        syncSession.pendingGroups.add(entity.getClass().getSimpleName() + ": " + count + " in " + elapsed + "s");
    }


    /**
     * Fetches pages of pageSize records starting at page 0 and merges each record into the
     * database. The loop continues while every page was full. At 500 per page, pages of 500 and
     * 120 give 500 == 1 × 500, then 620 ≠ 1000, so two calls are made. Exactly 500 records need a
     * second call that returns none. The result counts every record received, including those
     * skipped on a retry.
     */
    @SuppressWarnings("unchecked")
    public final int downloadPage(AdditioSuperClass entity, HashSet seen, boolean isRetry) {
        int pageIndex = 0;
        int pageSize = batchSize;
        int downloaded = 0;
        int fetched;

        do {
            SyncTask session = syncSession;
            // Restart the server session when it has been open for 25 minutes
            if (SystemClock.elapsedRealtime() - session.startTime >= 1500000L) {
                int logLevel = BuildFlags.level;
                SynchronizationDevice device = session.session.buildDevice();
                session.synchronizationConnector.startSynchronization(device);
                session.startTime = SystemClock.elapsedRealtime();
            }
            // Asks the server for this type's records after the last stored server counter, by
            // page index and page size.
            List serverItems = entity.fetchFromServer(entityConnector, syncStatus.getServerCounterLastsync(), appVersion, pageIndex, pageSize);
            System.gc();
            ArrayList processed = new ArrayList();
            Iterator iter = serverItems.iterator();

            while (iter.hasNext()) {
                AdditioSuperClass remote = (AdditioSuperClass) iter.next();
                // Records already seen are skipped only on a retry. On a first attempt, a GUID
                // that appears twice is merged twice.
                if (!seen.add(remote.getGuid()) && isRetry) {
                    continue;
                }

                // A local record with the same GUID decides which branch applies: both exist, or
                // the record exists only on the server.
                AdditioSuperClass local = (AdditioSuperClass) AdditioSuperClass.findByGuid(daoSession, remote, remote.getGuid(), true);

                if (local != null) {
                    // Both exist
                    if (local.getDeleted() == 1 || remote.getDeleted() == 1) {
                        // One deleted -> resolve by deleting local
                        local.setDeleted(1);
                        // The local copy is flagged deleted and overwritten from the remote. It is
                        // then queued in entitiesToDelete and removed in checkDataIntegrity, and
                        // uploadEntities checks that queue before deleting records itself.
                        resolveConflict(local, remote);
                        entitiesToDelete.add(local);
                        processed.add(local);
                        if (local.getClass().equals(Group.class)) {
                            Group remoteGroup = (Group) remote;
                            if (remoteGroup.needsRecalculation()) {
                                groupsToRecalculate.add((Group) local);
                            }
                        }

                    } else if (local.getCounterLastupdate() > syncStatus.getCounterLastsync()) {
                        // Local changed since the last sync
                        if (local.getClass().equals(Group.class)) {
                            // For groups the newer side wins. An older local copy takes everything
                            // from the remote. Otherwise the local copy keeps its own fields,
                            // takes only the remote name and description, and is marked
                            // synchronized.
                            Group localGroup = (Group) local;
                            Group remoteGroup = (Group) remote;
                            if (localGroup.getUpdatedAt().before(remoteGroup.getUpdatedAt())) {
                                resolveConflict(localGroup, remoteGroup);
                            } else {
                                localGroup.setName(remoteGroup.getName());
                                localGroup.setDescription(remoteGroup.getDescription());
                                localGroup.setSynchronized(true);
                                localGroup.updateInDatabase();
                            }
                            // The two-part test reduces to remoteGroup.needsRecalculation(); the
                            // local flag does not change the result.
                            if ((remoteGroup.needsRecalculation() && localGroup.needsRecalculation()) || (remoteGroup.needsRecalculation() && !localGroup.needsRecalculation())) {
                                groupsToRecalculate.add(localGroup);
                            }
                            processed.add(localGroup);
                            // Groups whose archive state differs are refreshed with
                            // refreshColumnConfigs at the very end of checkDataIntegrity.
                            if (remoteGroup.getArchiveState() != localGroup.getArchiveState()) {
                                groupsChanged.add(localGroup);
                            }
                        } else if (local.getClass().equals(ColumnValue.class)) {
                            // Column values are merged by column rules, not only by date. A value
                            // without a config goes to the newer side. In editable columns, a
                            // local-only value always takes the remote value, and other values go
                            // to the newer side, with tracked columns queued for refresh.
                            // Protected or read-only columns always take the remote value.
                            ColumnValue localCv = (ColumnValue) local;
                            ColumnValue remoteCv = (ColumnValue) remote;
                            PlanningCallbacks.logDebug("UPDATED element on LOCAL and SERVER case");
                            PlanningCallbacks.logColumnValue("LOCAL", localCv);
                            PlanningCallbacks.logColumnValue("SERVER", remoteCv);

                            if (localCv.getColumnConfig() == null) {
                                if (localCv.getUpdatedAt().before(remoteCv.getUpdatedAt())) {
                                    localCv.setCounterLastupdate(-1);
                                    resolveConflict(localCv, remoteCv);
                                }
                            } else {
                                boolean isProtected = localCv.getColumnConfig().isProtected();
                                if (!isProtected && !localCv.getColumnConfig().isReadOnly()) {
                                    if (localCv.isLocalOnly()) {
                                        // The value is queued for recalculation and notification
                                        // only when one of the four compared fields differs. It is
                                        // copied and saved in either case.
                                        if (!Objects.equals(localCv.getNumericValue(), remoteCv.getNumericValue()) || !Objects.equals(localCv.getTextValue(), remoteCv.getTextValue()) || !Objects.equals(localCv.getIconNameValue(), remoteCv.getIconNameValue()) || !Objects.equals(localCv.getRubricMarkId(), remoteCv.getRubricMarkId())) {
                                            changedColumnValues.add(localCv);
                                            valuesToNotify.add(localCv);
                                        }
                                        localCv.copyValueFrom(remoteCv);
                                        localCv.save(daoSession);
                                    } else {
                                        // columnValuesToUpdate is the first thing
                                        // recalculateChangedColumnValues refreshes.
                                        if (localCv.getColumnConfig().isTracked()) {
                                            columnValuesToUpdate.add(localCv);
                                        }
                                        // A differing numeric value is queued for notification
                                        // even when the local copy wins below.
                                        if (!Objects.equals(localCv.getNumericValue(), remoteCv.getNumericValue())) {
                                            valuesToNotify.add(localCv);
                                        }
                                        if (localCv.getUpdatedAt().before(remoteCv.getUpdatedAt())) {
                                            localCv.setCounterLastupdate(-1);
                                            resolveConflict(localCv, remoteCv);
                                        }
                                    }
                                } else {
                                    // The server's value replaces the local one for protected or
                                    // read-only columns even though the local copy changed. It is
                                    // always queued for recalculation and notification.
                                    changedColumnValues.add(localCv);
                                    valuesToNotify.add(localCv);
                                    localCv.copyValueFrom(remoteCv);
                                    localCv.save(daoSession);
                                }
                            }
                            processed.add(localCv);
                        } else if (local.getClass().equals(StudentGroup.class)) {
                            // An older local copy takes the remote record. Otherwise only the
                            // remote position is kept, the record is marked synchronized and the
                            // student group is refreshed.
                            StudentGroup localSg = (StudentGroup) local;
                            StudentGroup remoteSg = (StudentGroup) remote;
                            if (localSg.getUpdatedAt().before(remoteSg.getUpdatedAt())) {
                                resolveConflict(localSg, remoteSg);
                            } else {
                                localSg.setPosition(remoteSg.getPosition());
                                localSg.setSynchronized(true);
                                localSg.refreshStudentGroup();
                            }
                            processed.add(local);
                        } else {
                            // Other types go to the newer side by updatedAt. When the local copy
                            // is newer or equally new, it stays as it is and keeps a counter above
                            // counterLastsync, so the upload step still finds it.
                            if (local.getUpdatedAt().before(remote.getUpdatedAt())) {
                                local.setCounterLastupdate(-1);
                                resolveConflict(local, remote);
                            }
                            processed.add(local);
                        }
                    } else {
                        // Local unchanged since the last sync -> remote wins
                        resolveConflict(local, remote);
                        processed.add(local);
                        if (local.getClass().equals(Group.class)) {
                            Group remoteGroup = (Group) remote;
                            if (remoteGroup.needsRecalculation()) {
                                groupsToRecalculate.add((Group) local);
                            }
                        }
                    }
                } else {
                    // Remote only -> create local
                    remote.setCounterLastupdate(-1);
                    // A record that exists only on the server is stamped -1, copied onto itself so
                    // its GUID references are resolved, and saved as a new local record. If
                    // resolving fails for a type other than ColumnConfig, resolveConflict returns
                    // before saving, but the record is still added to processed.
                    resolveConflict(remote, remote);
                    processed.add(remote);
                    if (remote.getClass().equals(Group.class)) {
                        Group remoteGroup = (Group) remote;
                        if (remoteGroup.needsRecalculation()) {
                            groupsToRecalculate.add(remoteGroup);
                        }
                    }
                }
            }

            // Collect processed entities for batch updates
            if (entity.getClass().equals(MarkType.class)) {
                // Copies this page's processed records into the list for the type being
                // downloaded; types without a branch here keep no list. Tabs add their group to
                // groupsWithTabs instead, once per group, when the tab is of type two, three or
                // four and has a group.
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); markTypesToUpdate.add((MarkType) iter2.next())) {}
            } else if (entity.getClass().equals(StudentGroup.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); studentGroupsToUpdate.add((StudentGroup) iter2.next())) {}
            } else if (entity.getClass().equals(Event.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); eventsToUpdate.add((Event) iter2.next())) {}
            } else if (entity.getClass().equals(ColumnConfig.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); columnConfigsToUpdate.add((ColumnConfig) iter2.next())) {}
            } else if (entity.getClass().equals(Rubric.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); rubricsToUpdate.add((Rubric) iter2.next())) {}
            } else if (entity.getClass().equals(RubricMark.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); rubricMarksToUpdate.add((RubricMark) iter2.next())) {}
            } else if (entity.getClass().equals(FileRelation.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); fileRelationsToUpdate.add((FileRelation) iter2.next())) {}
            } else if (entity.getClass().equals(Seat.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); seatsToUpdate.add((Seat) iter2.next())) {}
            } else if (entity.getClass().equals(Planning.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); planningsToUpdate.add((Planning) iter2.next())) {}
            } else if (entity.getClass().equals(ColumnValueExt.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); columnValueExtsToUpdate.add((ColumnValueExt) iter2.next())) {}
            } else if (entity.getClass().equals(Tab.class)) {
                Tab tab;
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); ) {
                    tab = (Tab) ((AdditioSuperClass) iter2.next());
                    if ((tab.isTypeTwo() || tab.isTypeFour() || tab.isTypeThree()) && tab.getGroup() != null) {
                        Group tabGroup = tab.getGroup();
                        if (!groupsWithTabs.contains(tabGroup)) {
                            groupsWithTabs.add(tab.getGroup());
                        }
                    }
                }
            } else if (entity.getClass().equals(GroupSkill.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); groupSkillsToUpdate.add((GroupSkill) iter2.next())) {}
            } else if (entity.getClass().equals(GroupStandard.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); groupStandardsToUpdate.add((GroupStandard) iter2.next())) {}
            } else if (entity.getClass().equals(ColumnConfigSkill.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); columnConfigSkillsToUpdate.add((ColumnConfigSkill) iter2.next())) {}
            } else if (entity.getClass().equals(ColumnConfigStandard.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); columnConfigStandardsToUpdate.add((ColumnConfigStandard) iter2.next())) {}
            } else if (entity.getClass().equals(RubricRowSkill.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); rubricRowSkillsToUpdate.add((RubricRowSkill) iter2.next())) {}
            } else if (entity.getClass().equals(RubricRowStandard.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); rubricRowStandardsToUpdate.add((RubricRowStandard) iter2.next())) {}
            } else if (entity.getClass().equals(ValueRange.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); valueRangesToUpdate.add((ValueRange) iter2.next())) {}
            } else if (entity.getClass().equals(WorkGroupStudentGroup.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); workGroupStudentGroupsToUpdate.add((WorkGroupStudentGroup) iter2.next())) {}
            } else if (entity.getClass().equals(GroupExternal.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); groupExternalsToUpdate.add((GroupExternal) iter2.next())) {}
            } else if (entity.getClass().equals(StudentGroupExternal.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); studentGroupExternalsToUpdate.add((StudentGroupExternal) iter2.next())) {}
            } else if (entity.getClass().equals(ColumnConfigExternal.class)) {
                for (java.util.Iterator iter2 = processed.iterator(); iter2.hasNext(); columnConfigExternalsToUpdate.add((ColumnConfigExternal) iter2.next())) {}
            }

            // fetched, downloaded and pageIndex feed the loop test below. The progress step is
            // added once per page, even for an empty last page.
            fetched = serverItems.size();
            downloaded += fetched;
            pageIndex++;
            progress += progressStep;
            // The displayed percentage is rounded up and capped at 100: progress 42.3 shows as
            // 43%, and 100.4 shows as 100%.
            syncSession.showMessages(context.getString(R.string.sync) + String.format(" %.0f", Math.ceil(progress) <= 100.0 ? Math.ceil(progress) : 100.0) + "%");
        } while (downloaded == pageIndex * pageSize);

        return downloaded;
    }


    /**
     * Copies the remote fields onto local, resolves its references from GUIDs to local ids, marks
     * it synchronized and saves it. local and remote may be the same object when the record is new
     * on this device.
     */
    public final void resolveConflict(AdditioSuperClass local, AdditioSuperClass remote) {
        DaoSession session = daoSession;
        local.copyFrom(remote);

        try {
            local.resolveIdsFromGuids(session, remote);
        } catch (ValidationException2 ex) {
            // The exception message is used as a format string with the GUID as its argument, and
            // the resulting error is reported through ErrorLogTask.
            String message = String.format(ex.getMessage(), local.getGuid());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String stackTrace = sw.toString();
            new ErrorLogTask(context, "SYNC_ERROR_CONTROLLED", "SYNC ERROR CONTROLLED", message, stackTrace).execute();

            // Only column configs are still saved after a failure. Their GUID is mapped to
            // ex.detail in guidRemap, which checkDataIntegrity later uses to set the parent column
            // config. Any other type returns here without being saved or marked synchronized.
            if (!local.getClass().equals(ColumnConfig.class)) {
                return;
            }
            String localGuid = local.getGuid();
            guidRemap.put(localGuid, ex.detail);
        }

        local.setSynchronized(true);
        local.save(session);
    }


    // Final duplicate check and integrity fix pass
    @SuppressWarnings("unchecked")
    public final void checkDataIntegrity() {
        // Each step reads the queue lists that downloadPage filled, or queries records changed
        // since counterLastsync. It deletes duplicates, usually keeping the first after sorting
        // with UpdatedAtComparator, fills missing links and recalculates. The queued deletions run
        // before the column config pass, and the value recalculation waits until every value set
        // is complete.
        SyncTask sess = syncSession;
        sess.pendingGroups.add(" ");
        sess.pendingGroups.add("REVIEW INTEGRITY");
        Date reviewStart = new Date();
        // TYPE is 0 and stands for a literal zero in several places: the default identifier test,
        // the role and deleted filters, and the fallback position.
        int TYPE = 0;
        Iterator iter;
        int i;

        // Merge duplicate default mark types into the local one
        ArrayList allMarkTypes = markTypesToUpdate;
        for (i = 0; i < allMarkTypes.size(); i++) {
            MarkType mt = (MarkType) allMarkTypes.get(i);
            // Applies to downloaded default mark types whose default identifier is set and not 0.
            // Every mark type with that identifier and role 0 is found. If the downloaded one is
            // among them, each other one hands its column configs, and for attendance types its
            // groups, to it, and is then deleted with its columns. If the downloaded one is not
            // among them, nothing changes.
            if (mt.isDefault() && mt.getDefaultTypeIdentifier() != null && !mt.getDefaultTypeIdentifier().equals(TYPE)) {
                List duplicates = daoSession.getMarkTypeDao().queryBuilder()
                        .where(MarkTypeDao.Properties.DefaultTypeIdentifier.eq(mt.getDefaultTypeIdentifier()), MarkTypeDao.Properties.Role.eq(TYPE))
                        .build().list();
                ArrayList dupList = new ArrayList(duplicates);
                try {
                    String guid = mt.getGuid();
                    iter = dupList.iterator();
                    Optional matched;
                    while (true) {
                        if (!iter.hasNext()) {
                            matched = Optional.absent();
                            break;
                        }
                        Object obj = iter.next();
                        if (((MarkType) obj).getGuid().equals(guid)) {
                            matched = Optional.of(obj);
                            break;
                        }
                    }
                    if (matched.isPresent()) {
                        MarkType keeper = (MarkType) matched.get();
                        String keepGuid = mt.getGuid();
                        com.google.common.base.Predicate<Object> guidPredicate = item -> keepGuid.equals(((MarkType) item).getGuid());
                        ArrayList toDelete = com.google.common.collect.Lists.newArrayList(
                                com.google.common.collect.Iterables.filter(dupList, com.google.common.base.Predicates.not(guidPredicate)));

                        for (Object obj : toDelete) {
                            MarkType typeToDelete = (MarkType) obj;
                            List configs = daoSession.getColumnConfigDao().activeQueryBuilder()
                                    .where(ColumnConfigDao.Properties.MarkTypeId.eq(typeToDelete.getId())).build().list();
                            for (Object ccObj : configs) {
                                ColumnConfig cc = (ColumnConfig) ccObj;
                                cc.setMarkType(keeper);
                                cc.updateInDatabase();
                            }
                            if (typeToDelete.isAttendanceType()) {
                                List groups = daoSession.getGroupDao().activeQueryBuilder()
                                        .where(GroupDao.Properties.AttendanceMarkTypeId.eq(typeToDelete.getId())).build().list();
                                ArrayList groupList = new ArrayList(groups);
                                for (int g = 0; g < groupList.size(); g++) {
                                    Group grp = (Group) groupList.get(g);
                                    grp.setAttendanceMarkType(keeper);
                                    grp.updateInDatabase();
                                }
                            }
                            typeToDelete.deleteWithColumns();
                        }
                    }
                } catch (Exception ex) {
                    // A failure for one mark type is printed, and the loop continues with the next
                    // one.
                    ex.printStackTrace();
                }
            }
        }

        // Create missing column values for the downloaded student groups
        ColumnConfigDao columnConfigDao = daoSession.getColumnConfigDao();

        // For each downloaded student group that is not deleted, this looks at column configs in
        // its group's non-deleted tabs whose counter_lastupdate is above counterLastsync, and
        // inserts a ColumnValue wherever the student group has none. The counter and the group id
        // are inserted into the SQL through %d.
        ArrayList allStudentGroups = studentGroupsToUpdate;
        for (i = 0; i < allStudentGroups.size(); i++) {
            StudentGroup sg = (StudentGroup) allStudentGroups.get(i);
            if (sg.getDeleted() != 1) {
                List configs = columnConfigDao
                        .queryRawCreate(String.format(Locale.getDefault(), "INNER JOIN %s tb ON tb._id = T.tab_id WHERE T.counter_lastupdate > %d AND tb.group_id = %d AND T.deleted = 0 AND tb.deleted = 0", "TAB", syncStatus.getCounterLastsync(), sg.getGroupId()))
                        .list();
                for (Object ccObj : new ArrayList(configs)) {
                    ColumnConfig cc = (ColumnConfig) ccObj;
                    if (cc.getColumnValue(sg) == null) {
                        ColumnValue cv = ColumnValue.create(daoSession, cc, sg, true, false);
                        daoSession.getColumnValueDao().insert(cv);
                    }
                }
            }
        }

        // Create missing column values and delete column configs without tabs
        StudentGroupDao studentGroupDao = daoSession.getStudentGroupDao();

        // Deleted configs are skipped. A config without a live tab is deleted. When the tab has no
        // group id, the tab is deleted and the config stays. Otherwise every non-deleted student
        // group of that group changed since the last sync gets a value if it is missing one.
        ArrayList allColumnConfigs = columnConfigsToUpdate;
        for (i = 0; i < allColumnConfigs.size(); i++) {
            ColumnConfig cc = (ColumnConfig) allColumnConfigs.get(i);
            if (cc.getDeleted() == 1) continue;

            if (cc.getTab() == null || cc.getTab().getDeleted() == 1) {
                cc.delete();
                continue;
            }

            if (cc.getTab().getGroupId() == null) {
                cc.getTab().delete();
                continue;
            }

            List groups = studentGroupDao.queryBuilder()
                    .where(StudentGroupDao.Properties.CounterLastupdate.gt(syncStatus.getCounterLastsync()),
                            StudentGroupDao.Properties.GroupId.eq(cc.getTab().getGroupId()),
                            StudentGroupDao.Properties.Deleted.eq(TYPE))
                    .list();
            for (Object sgObj : groups) {
                StudentGroup sgItem = (StudentGroup) sgObj;
                if (cc.getColumnValue(sgItem) == null) {
                    ColumnValue columnValue = ColumnValue.create(daoSession, cc, sgItem, true, false);
                    daoSession.getColumnValueDao().insert(columnValue);
                }
            }
        }

        // Remove duplicate student groups
        List allSGs = studentGroupsToUpdate;
        // Student groups that share the downloaded record's student and group are reduced to the
        // one with the downloaded GUID. The query does not filter on the deleted flag, so
        // duplicates already flagged deleted are deleted as well.
        for (i = 0; i < allSGs.size(); i++) {
            StudentGroup sg = (StudentGroup) allSGs.get(i);
            StudentGroup localSg = (StudentGroup) AdditioSuperClass.findByGuid(daoSession, sg, sg.getGuid(), true);

            if (localSg != null) {
                Long studentIdVal = localSg.getStudentId();
                Long groupIdVal = localSg.getGroupId();

                List allDups = daoSession.getStudentGroupDao().queryBuilder()
                        .where(StudentGroupDao.Properties.StudentId.eq(studentIdVal),
                                StudentGroupDao.Properties.GroupId.eq(groupIdVal))
                        .list();

                if (allDups.size() > 1) {
                    for (Object item : allDups) {
                        StudentGroup candidate = (StudentGroup) item;
                        if (!candidate.getGuid().equals(localSg.getGuid())) {
                            candidate.delete();
                        }
                    }
                }
            }
        }

        // Process entities marked for deletion
        List toDelete = entitiesToDelete;
        // Deleted from the last queued record to the first. Because of the download order, records
        // of later types such as column values were queued after earlier ones such as groups.
        for (i = toDelete.size() - 1; i >= 0; i--) {
            AdditioEntity ae = (AdditioEntity) toDelete.get(i);
            ae.delete();
        }

        // Update guid references for remapped column configs
        new ColumnConfig();
        ColumnConfig tmpCC = new ColumnConfig();
        // remotesList holds the column configs findChangedSince returns with false, and remoteMap
        // indexes them by GUID. The loop below first indexes columnConfigsToUpdate in localMap.
        // When its iterator runs out, it processes remotesList and then leaves.
        List remotesList = AdditioSuperClass.findChangedSince(daoSession, tmpCC, syncStatus.getCounterLastsync(), false);

        HashMap remoteMap = new HashMap();
        HashMap localMap = new HashMap();

        for (Object a : remotesList) {
            ColumnConfig remoteCC = (ColumnConfig) a;
            remoteMap.put(remoteCC.getGuid(), remoteCC);
        }

        iter = columnConfigsToUpdate.iterator();
        while (true) {
            if (!iter.hasNext()) {
                for (Object item : remotesList) {
                    ColumnConfig cc = (ColumnConfig) item;
                    // A config whose GUID is in guidRemap gets, as its parent, the config with the
                    // mapped GUID when that config is in the same list. Both configs are saved and
                    // the parent's cache is invalidated.
                    if (guidRemap.containsKey(cc.getGuid())) {
                        String mappedGuid = (String) guidRemap.get(cc.getGuid());
                        ColumnConfig local = null;
                        if (remoteMap.containsKey(mappedGuid)) {
                            local = (ColumnConfig) remoteMap.get(mappedGuid);
                        }
                        if (local != null) {
                            cc.setParentColumnConfig(local);
                            cc.updateInDatabase();
                            local.updateInDatabase();
                            local.invalidateCache();
                        }
                    }

                    // A missing position becomes one more than getMaxPosition over the tab's
                    // configs, or 0 without a tab. Example: a result of 4 gives position 5. Every
                    // config in the list is then recalculated, whether or not it changed.
                    if (cc.getPosition() == null && cc.getTab() != null) {
                        cc.setPosition(ColumnConfig.getMaxPosition(cc.getTab().getColumnConfigs()) + 1);
                        cc.save(daoSession);
                    } else if (cc.getPosition() == null) {
                        cc.setPosition(TYPE);
                        cc.save(daoSession);
                    }
                    cc.recalculate(new HashSet());
                }
                break;
            }
            ColumnConfig cfg = (ColumnConfig) iter.next();
            localMap.put(cfg.getGuid(), cfg);
        }

        // The same parent mapping for the downloaded configs, now looked up only among the
        // downloaded configs by GUID. Deleted configs are not recalculated.
        for (Object a : columnConfigsToUpdate) {
            ColumnConfig cc = (ColumnConfig) a;
            if (guidRemap.containsKey(cc.getGuid())) {
                String mappedGuid = (String) guidRemap.get(cc.getGuid());
                ColumnConfig local = null;
                if (localMap.containsKey(mappedGuid)) {
                    local = (ColumnConfig) localMap.get(mappedGuid);
                }
                if (local != null) {
                    cc.setParentColumnConfig(local);
                    cc.updateInDatabase();
                    local.updateInDatabase();
                    local.invalidateCache();
                }
            }
            if (cc.getDeleted() != 1) {
                cc.recalculate(new HashSet());
            }
        }

        // Delete orphan column configs (deleted with no tab)
        Iterator queryItems = StringUtils.toIterator(
                daoSession.getColumnConfigDao().activeQueryBuilder()
                        .where(ColumnConfigDao.Properties.TabId.eq(0L), ColumnConfigDao.Properties.Deleted.eq(1)));
        while (queryItems.hasNext()) {
            ColumnConfig cc = (ColumnConfig) queryItems.next();
            cc.deleteWithColumns();
        }

        // Recalculate skill and standard columns for locally changed student groups
        ArrayList usedTemplateConfigsForSkill;
        ArrayList usedTemplateConfigsForStandard;
        new StudentGroup();
        // For each student group changed since the last sync, the downloaded skill and standard
        // links whose linked config's tab belongs to the same group are passed to
        // updateGroupColumnValues. A student group without a group matches nothing, and no value
        // is recalculated for it.
        List changedStudentGroups = AdditioSuperClass.findChangedSince(daoSession, new StudentGroup(), syncStatus.getCounterLastsync(), false);

        for (Object changedItem : changedStudentGroups) {
            StudentGroup changedStudentGroup = (StudentGroup) changedItem;
            changedStudentGroup.refreshGroupGuid();

            String groupGuid = null;
            if (changedStudentGroup.getGroup() != null) {
                groupGuid = changedStudentGroup.getGroup().getGuid();
            }

            usedTemplateConfigsForSkill = new ArrayList();
            usedTemplateConfigsForStandard = new ArrayList();

            Iterator skillIt = columnConfigSkillsToUpdate.iterator();
            while (skillIt.hasNext()) {
                ColumnConfigSkill ccs = (ColumnConfigSkill) skillIt.next();
                ColumnConfigSkill local = (ColumnConfigSkill) AdditioSuperClass.findByGuid(daoSession, ccs, ccs.getGuid(), false);
                // getGroupGuid returns null for any missing link, and groupGuid.equals(null) is
                // false, so such links are left out.
                if (local != null && groupGuid != null && groupGuid.equals(getGroupGuid(local.getLinkedColumnConfig()))) {
                    usedTemplateConfigsForSkill.add(local);
                }
            }

            Iterator stdIt = columnConfigStandardsToUpdate.iterator();
            while (stdIt.hasNext()) {
                ColumnConfigStandard ccst = (ColumnConfigStandard) stdIt.next();
                ColumnConfigStandard local = (ColumnConfigStandard) AdditioSuperClass.findByGuid(daoSession, ccst, ccst.getGuid(), false);
                if (local != null && groupGuid != null && groupGuid.equals(getGroupGuid(local.getLinkedColumnConfig()))) {
                    usedTemplateConfigsForStandard.add(local);
                }
            }

            updateGroupColumnValues(changedStudentGroup, usedTemplateConfigsForSkill, usedTemplateConfigsForStandard);
        }

        // Recalculate skill and standard columns for the downloaded student groups
        new ColumnConfigSkill();
        ColumnConfigSkill ccSkillProto = new ColumnConfigSkill();
        // The reverse pairing: each downloaded student group that still exists and is not deleted
        // is matched against the locally changed skill and standard links of its own group.
        List allColumnConfigSkills = AdditioSuperClass.findChangedSince(daoSession, ccSkillProto, syncStatus.getCounterLastsync(), false);
        new ColumnConfigStandard();
        ColumnConfigStandard ccStdProto = new ColumnConfigStandard();
        List allColumnConfigStandards = AdditioSuperClass.findChangedSince(daoSession, ccStdProto, syncStatus.getCounterLastsync(), false);

        for (Object item : allSGs) {
            StudentGroup template = (StudentGroup) item;
            StudentGroup local = (StudentGroup) AdditioSuperClass.findByGuid(daoSession, template, template.getGuid(), true);

            if (local != null && local.getDeleted() == 0) {
                local.refreshGroupGuid();

                String groupGuid = null;
                if (local.getGroup() != null) {
                    groupGuid = local.getGroup().getGuid();
                }

                ArrayList relatedSkills = new ArrayList();
                ArrayList relatedStandards = new ArrayList();

                for (Object skillItem : allColumnConfigSkills) {
                    ColumnConfigSkill ccs = (ColumnConfigSkill) skillItem;
                    if (groupGuid != null && groupGuid.equals(getGroupGuid(ccs.getLinkedColumnConfig()))) {
                        relatedSkills.add(ccs);
                    }
                }

                for (Object stdItem : allColumnConfigStandards) {
                    ColumnConfigStandard ccst = (ColumnConfigStandard) stdItem;
                    if (groupGuid != null && groupGuid.equals(getGroupGuid(ccst.getLinkedColumnConfig()))) {
                        relatedStandards.add(ccst);
                    }
                }

                updateGroupColumnValues(local, relatedSkills, relatedStandards);
            }
        }

        // Recalculate rubric rows for updated rubrics
        for (Object item : rubricsToUpdate) {
            Rubric rubric = (Rubric) item;
            if (rubric.getDeleted() != 1) {
                rubric.updateRows();
            }
        }

        // Remove duplicate rubric marks
        for (Object item : rubricMarksToUpdate) {
            RubricMark rm = (RubricMark) item;
            RubricMark local = (RubricMark) AdditioSuperClass.findByGuid(daoSession, new RubricMark(), rm.getGuid(), true);
            // Skips marks that are gone, deleted, or missing their row or column value. Otherwise
            // all marks of the same rubric row for the same column value are sorted, all but the
            // first are deleted, and the column value recomputes. Example: three marks for one row
            // and value leave one.
            if (local == null || local.getDeleted() == 1 || local.getRubricValue() == null || local.getRubricValue().getRubricRow() == null || local.getColumnValue() == null) {
                continue;
            }
            List rubricMarks = local.getRubricValue().getRubricRow().findMarks(local.getColumnValue());
            if (rubricMarks.size() > 1) {
                Collections.sort(rubricMarks, AdditioSuperClass.UpdatedAtComparator);
                // Delete duplicates (keep first)
                for (int j = 1; j < rubricMarks.size(); j++) {
                    RubricMark dupMark = (RubricMark) rubricMarks.get(j);
                    dupMark.delete();
                }
                ColumnValue cv = local.getColumnValue();
                cv.invalidate();
                cv.refreshValue();
            }
        }

        // Remove duplicate file relations
        for (Object item : fileRelationsToUpdate) {
            FileRelation fr = (FileRelation) item;
            FileRelation local = (FileRelation) AdditioSuperClass.findByGuid(daoSession, new FileRelation(), fr.getGuid(), true);

            // Relations with the same file id and related object GUID are reduced to the first
            // after sorting. An empty result is turned into null and skipped, just like a single
            // relation.
            if (local == null || local.getDeleted() == 1 || local.getFileId() == null || local.getRelatedObjectGuid() == null) {
                continue;
            }

            Long fileIdVal = local.getFileId();
            String relGuid = local.getRelatedObjectGuid();

            List relations = ((AppCommons) context.getApplicationContext()).getDaoSession().getFileRelationDao().queryBuilder()
                    .where(FileRelationDao.Properties.FileId.eq(fileIdVal), FileRelationDao.Properties.RelatedObjectGuid.eq(relGuid))
                    .build().list();
            ArrayList dupRelations = new ArrayList(relations);
            if (dupRelations.isEmpty()) {
                dupRelations = null;
            }

            if (dupRelations != null && dupRelations.size() > 1) {
                Collections.sort(dupRelations, AdditioSuperClass.UpdatedAtComparator);
                for (int j = 1; j < dupRelations.size(); j++) {
                    FileRelation dupRel = (FileRelation) dupRelations.get(j);
                    dupRel.delete();
                }
            }
        }

        // Remove duplicate seats
        for (Object item : seatsToUpdate) {
            Seat seat = (Seat) item;
            Seat local = (Seat) AdditioSuperClass.findByGuid(daoSession, new Seat(), seat.getGuid(), true);
            // Within the seat's seating plan, seats for the same student group GUID are reduced to
            // the first after sorting. A plan with only one such seat is left alone.
            if (local == null || local.getDeleted() == 1 || local.getSeatingPlan() == null || local.getStudentGroup() == null) {
                continue;
            }

            ArrayList seats = new ArrayList(local.getSeatingPlan().getSeats());
            ArrayList duplicateSeats = new ArrayList();
            for (Object seatObj : seats) {
                Seat s = (Seat) seatObj;
                if (local.getStudentGroup() != null && s.getStudentGroup() != null && s.getStudentGroup().getGuid().equals(local.getStudentGroup().getGuid())) {
                    duplicateSeats.add(s);
                }
            }
            if (duplicateSeats.size() <= 1) {
                continue;
            }

            Collections.sort(duplicateSeats, AdditioSuperClass.UpdatedAtComparator);
            for (int j = 1; j < duplicateSeats.size(); j++) {
                Seat dupSeat = (Seat) duplicateSeats.get(j);
                dupSeat.delete();
            }
        }

        // Remove duplicate plannings for templates and events
        for (Object item : planningsToUpdate) {
            Planning planning = (Planning) item;
            Planning local = (Planning) AdditioSuperClass.findByGuid(daoSession, new Planning(), planning.getGuid(), true);
            if (local == null) {
                continue;
            }

            // A planning without a group id is deleted outright, whether or not it is a template.
            if (local.getGroupId() == null) {
                local.delete();
                continue;
            }

            // Templates are kept to one per group. Non-templates are kept to one non-deleted
            // planning per event and one per planning unit. The event check runs first, and each
            // check keeps the first planning after sorting.
            if (local.getDeleted() != 1 && local.isTemplate()) {
                List templatePlannings = daoSession.getPlanningDao().activeQueryBuilder()
                        .where(PlanningDao.Properties.GroupId.eq(local.getGroupId()), PlanningDao.Properties.IsTemplate.eq(true))
                        .list();

                if (templatePlannings.size() > 1) {
                    Collections.sort(templatePlannings, AdditioSuperClass.UpdatedAtComparator);
                    for (int j = 1; j < templatePlannings.size(); j++) {
                        Planning dupPlanning = (Planning) templatePlannings.get(j);
                        dupPlanning.delete();
                    }
                }
            } else if (local.getDeleted() != 1 && !local.isTemplate()) {
                Event event = local.getEvent();

                if (event != null) {
                    List eventPlannings = daoSession.getPlanningDao().activeQueryBuilder()
                            .where(PlanningDao.Properties.EventId.eq(event.getId()),
                                    PlanningDao.Properties.IsTemplate.eq(false),
                                    PlanningDao.Properties.Deleted.eq(0))
                            .list();

                    if (eventPlannings.size() > 1) {
                        Collections.sort(eventPlannings, AdditioSuperClass.UpdatedAtComparator);
                        for (int j = 1; j < eventPlannings.size(); j++) {
                            Planning dupPlanning = (Planning) eventPlannings.get(j);
                            dupPlanning.delete();
                        }
                    }
                }

                PlanningUnit unit = local.getPlanningUnit();

                if (unit != null) {
                    List unitPlannings = daoSession.getPlanningDao().activeQueryBuilder()
                            .where(PlanningDao.Properties.PlanningUnitId.eq(unit.getId()),
                                    PlanningDao.Properties.IsTemplate.eq(false),
                                    PlanningDao.Properties.Deleted.eq(0))
                            .list();

                    if (unitPlannings.size() > 1) {
                        Collections.sort(unitPlannings, AdditioSuperClass.UpdatedAtComparator);
                        for (int j = 1; j < unitPlannings.size(); j++) {
                            Planning dupPlanning = (Planning) unitPlannings.get(j);
                            dupPlanning.delete();
                        }
                    }
                }
            }
        }

        // Remove duplicate column value extensions
        ArrayList cexsToRecalc = new ArrayList();

        // Column value extensions that share a column value are reduced to the first after
        // sorting. That survivor is queued for the config recalculation below even when it had no
        // duplicates.
        for (Object item : columnValueExtsToUpdate) {
            ColumnValueExt cve = (ColumnValueExt) item;
            ColumnValueExt local = (ColumnValueExt) AdditioSuperClass.findByGuid(daoSession, new ColumnValueExt(), cve.getGuid(), true);
            if (local == null || local.getDeleted() == 1 || local.getColumnValueId() == null) {
                continue;
            }

            List cces = daoSession.getColumnValueExtDao().activeQueryBuilder()
                    .where(ColumnValueExtDao.Properties.ColumnValueId.eq(local.getColumnValueId())).list();
            Collections.sort(cces, AdditioSuperClass.UpdatedAtComparator);
            if (cces.size() > 1) {
                for (int j = 1; j < cces.size(); j++) {
                    ColumnValueExt dupCve = (ColumnValueExt) cces.get(j);
                    dupCve.delete();
                }
            }
            if (!cces.isEmpty()) {
                cexsToRecalc.add((ColumnValueExt) cces.get(0));
            }
        }

        // Recalculate column configs linked to column value extensions
        new ColumnValueExt();
        // Locally changed extensions are added as well. Since this is a list, a record found both
        // ways is processed twice.
        cexsToRecalc.addAll(AdditioSuperClass.findChangedSince(daoSession, new ColumnValueExt(), syncStatus.getCounterLastsync(), false));

        Iterator cveIter = cexsToRecalc.iterator();
        while (true) {
            if (!cveIter.hasNext()) break;
            ColumnValueExt cve = (ColumnValueExt) cveIter.next();
            // Extensions without config GUIDs are skipped. Each config they name is recalculated,
            // or has its references recalculated instead when it is deleted.
            if (cve.getConfigGuids() == null || cve.getConfigGuids().isEmpty()) {
                continue;
            }

            ArrayList configs = ColumnConfig.findByGuids(daoSession, cve.getConfigGuids(), true, true);
            for (Object configObj : configs) {
                ColumnConfig cc = (ColumnConfig) configObj;
                if (cc.getDeleted() == 1) {
                    cc.recalculateReferences(false, new HashSet());
                    continue;
                }
                cc.recalculate(new HashSet());
            }
        }

        // Merge duplicate tabs of each type
        LinkedHashSet colValuesToRecalc = new LinkedHashSet();
        // For each group that received tabs of type two, three or four, duplicate tabs of types 2,
        // 4 and 3 are merged. The group is reloaded by GUID, so its local id drives the tab
        // queries.
        List groupsToCheck = groupsWithTabs;
        for (i = 0; i < groupsToCheck.size(); i++) {
            Group g = (Group) groupsToCheck.get(i);
            Group local = (Group) AdditioSuperClass.findByGuid(daoSession, g, g.getGuid(), true);
            int type = 2;

            // Type 2
            List tabsTwo = daoSession.getTabDao().queryBuilder()
                    .where(TabDao.Properties.GroupId.eq(local.getId()), TabDao.Properties.Type.eq(type))
                    .list();
            if (tabsTwo.size() > 1) {
                // keeper is whatever WindowUtils.pick returns for 1 and the list. The loop moves
                // the configs of every tab except the last in query order onto keeper and deletes
                // those tabs. The values of keeper's configs are then queued for recalculation.
                Tab keeper = (Tab) WindowUtils.pick(1, tabsTwo);

                for (int j = 0; j < tabsTwo.size() - 1; j++) {
                    Tab tab = (Tab) tabsTwo.get(j);

                    List configs = tab.getColumnConfigs();
                    Iterator ccIter = configs.iterator();
                    while (ccIter.hasNext()) {
                        ColumnConfig cc = (ColumnConfig) ccIter.next();
                        cc.setTab(keeper);
                        cc.updateInDatabase();
                    }

                    tab.delete();
                }

                List keeperConfigs = keeper.getColumnConfigs();
                Iterator configIter = keeperConfigs.iterator();
                while (configIter.hasNext()) {
                    ColumnConfig cc = (ColumnConfig) configIter.next();
                    colValuesToRecalc.addAll(cc.getColumnValues());
                }
            }

            // Type 4
            type = 4;
            // Same merge for type 4 tabs, starting from the same group id.
            List tabsFour = daoSession.getTabDao().queryBuilder()
                    .where(TabDao.Properties.GroupId.eq(local.getId()), TabDao.Properties.Type.eq(type))
                    .list();
            if (tabsFour.size() > 1) {
                Tab keeper = (Tab) WindowUtils.pick(1, tabsFour);

                for (int j = 0; j < tabsFour.size() - 1; j++) {
                    Tab tab = (Tab) tabsFour.get(j);

                    List configs = tab.getColumnConfigs();
                    Iterator ccIter = configs.iterator();
                    while (ccIter.hasNext()) {
                        ColumnConfig cc = (ColumnConfig) ccIter.next();
                        cc.setTab(keeper);
                        cc.updateInDatabase();
                    }

                    tab.delete();
                }

                List keeperConfigs = keeper.getColumnConfigs();
                Iterator configIter = keeperConfigs.iterator();
                while (configIter.hasNext()) {
                    ColumnConfig cc = (ColumnConfig) configIter.next();
                    colValuesToRecalc.addAll(cc.getColumnValues());
                }
            }

            // Type 3
            type = 3;
            // The type 3 merge also queues the values of the child configs of each of keeper's
            // configs.
            List tabsThree = daoSession.getTabDao().queryBuilder()
                    .where(TabDao.Properties.GroupId.eq(local.getId()), TabDao.Properties.Type.eq(type))
                    .list();
            if (tabsThree.size() > 1) {
                Tab keeper = (Tab) WindowUtils.pick(1, tabsThree);

                for (int j = 0; j < tabsThree.size() - 1; j++) {
                    Tab tab = (Tab) tabsThree.get(j);

                    List configs = tab.getColumnConfigs();
                    Iterator ccIter = configs.iterator();
                    while (ccIter.hasNext()) {
                        ColumnConfig cc = (ColumnConfig) ccIter.next();
                        cc.setTab(keeper);
                        cc.updateInDatabase();
                    }

                    tab.delete();
                }

                List keeperConfigs = keeper.getColumnConfigs();
                Iterator configIter = keeperConfigs.iterator();
                while (configIter.hasNext()) {
                    ColumnConfig cc = (ColumnConfig) configIter.next();
                    colValuesToRecalc.addAll(cc.getColumnValues());
                    ArrayList children = cc.getChildren();
                    Iterator childIter = children.iterator();
                    while (childIter.hasNext()) {
                        ColumnConfig child = (ColumnConfig) childIter.next();
                        colValuesToRecalc.addAll(child.getColumnValues());
                    }
                }
            }

            // The group's flags follow which tab types exist: type 2 for skills, 4 for specific
            // skills and 3 for standards. The group is saved only when a flag differs. Example:
            // tabs of types 2 and 3 only turn specific skills off and the other two on.
            Boolean shouldHaveTwo = !tabsTwo.isEmpty();
            Boolean shouldHaveFour = !tabsFour.isEmpty();
            Boolean shouldHaveThree = !tabsThree.isEmpty();
            if (!shouldHaveTwo.equals(local.isSkillsEnabled()) || !shouldHaveFour.equals(local.isSpecificSkillsEnabled()) || !shouldHaveThree.equals(local.isStandardsEnabled())) {
                local.setSkillsEnabled(!tabsTwo.isEmpty());
                local.setSpecificSkillsEnabled(!tabsFour.isEmpty());
                local.setStandardsEnabled(!tabsThree.isEmpty());
                local.save(daoSession);
            }
        }

        // recalcValues is the same set object as changedColumnValues, not a copy. Anything added
        // here is recalculated in recalculateChangedColumnValues.
        LinkedHashSet recalcValues = changedColumnValues;
        recalcValues.addAll(colValuesToRecalc);

        // Recalculate column values from group-skill links
        recalcValues.addAll(SyncDeduplicator.collectGroupSkillLinks(daoSession, syncStatus, groupSkillsToUpdate));
        // Recalculate column values from group-standard links
        recalcValues.addAll(SyncDeduplicator.collectGroupStandardLinks(daoSession, syncStatus, groupStandardsToUpdate));

        // Remove duplicate column config skills and collect the values of skill columns whose column config is deleted
        LinkedHashSet relatedColumnConfigValues = new LinkedHashSet();
        // The allColumnConfigs variable is reused for the skill links. Duplicate links with the
        // same config and skill are reduced to the first after sorting. When the link's own column
        // config is deleted, the values of its group skill's column config are collected.
        allColumnConfigs = columnConfigSkillsToUpdate;
        for (i = 0; i < allColumnConfigs.size(); i++) {
            ColumnConfigSkill ccs = (ColumnConfigSkill) allColumnConfigs.get(i);
            ColumnConfigSkill local = (ColumnConfigSkill) AdditioSuperClass.findByGuid(daoSession, ccs, ccs.getGuid(), true);
            if (local == null) {
                continue;
            }
            if (local.getDeleted() == 0 && local.getSkillId() != null) {
                List related = daoSession.getColumnConfigSkillDao().queryBuilder()
                        .where(ColumnConfigSkillDao.Properties.ColumnConfigId.eq(local.getColumnConfigId()),
                                ColumnConfigSkillDao.Properties.SkillId.eq(local.getSkillId())).list();
                if (related.size() > 1) {
                    Collections.sort(related, AdditioSuperClass.UpdatedAtComparator);
                    for (int j = 1; j < related.size(); j++) {
                        ColumnConfigSkill dup = (ColumnConfigSkill) related.get(j);

                        dup.delete();
                    }
                }
            }
            ColumnConfig cc = local.getColumnConfig();
            if (cc == null || cc.getDeleted() != 1) {
                continue;
            }
            GroupSkill gs = local.getGroupSkill();

            if (gs != null && gs.getColumnConfig() != null) {
                relatedColumnConfigValues.addAll(gs.getColumnConfig().getColumnValues());
            }
        }

        // Same for the locally changed column config skills
        new ColumnConfigSkill();
        // The same collection for locally changed skill links, with true as the last
        // findChangedSince argument. The loop's exit branch runs the remaining steps and returns
        // from the method.
        List relatedColumnConfig = AdditioSuperClass.findChangedSince(daoSession, new ColumnConfigSkill(), syncStatus.getCounterLastsync(), true);

        Iterator ccsIter = relatedColumnConfig.iterator();
        while (true) {
            if (!ccsIter.hasNext()) {
                // These additions and removeDuplicateWorkGroupStudentGroups must come before
                // recalculateChangedColumnValues, which works from the completed sets.
                recalcValues.addAll(relatedColumnConfigValues);
                // Recalculate column values from column-config-standard links
                recalcValues.addAll(SyncDeduplicator.collectColumnConfigStandardLinks(daoSession, syncStatus, columnConfigStandardsToUpdate));
                // Recalculate column values from rubric-row-skill links
                recalcValues.addAll(SyncDeduplicator.collectRubricRowSkillLinks(daoSession, syncStatus, rubricRowSkillsToUpdate));
                // Recalculate column values from rubric-row-standard links
                recalcValues.addAll(SyncDeduplicator.collectRubricRowStandardLinks(daoSession, syncStatus, rubricRowStandardsToUpdate));

                // Remove duplicate work group student groups
                SyncDeduplicator.removeDuplicateWorkGroupStudentGroups(daoSession, workGroupStudentGroupsToUpdate);

                recalculateChangedColumnValues();

                // Refresh the groups flagged during download
                allColumnConfigs = groupsChanged;
                // groupsChanged holds the groups whose archive state differed during download, and
                // the allColumnConfigs variable is reused for them.
                for (i = 0; i < allColumnConfigs.size(); i++) {
                    Group localGroup = (Group) allColumnConfigs.get(i);
                    localGroup.refreshColumnConfigs();
                }

                Date reviewEnd = new Date();
                long diff = reviewEnd.getTime() - reviewStart.getTime();
                double seconds = diff / 1000.0;
                sess.pendingGroups.add("Duration: " + seconds + "s");
                return;
            }
            ColumnConfigSkill ccs = (ColumnConfigSkill) ccsIter.next();
            ColumnConfig cc = ccs.getColumnConfig();
            if (cc != null && cc.getDeleted() == 1) {
                GroupSkill gs = ccs.getGroupSkill();
                if (gs != null && gs.getColumnConfig() != null) {
                    relatedColumnConfigValues.addAll(gs.getColumnConfig().getColumnValues());
                }
            }
        }
    }


    // Recalculates all changed column values and their related entities
    public final void recalculateChangedColumnValues() {
        ColumnValue cv;

        // Tracked column values that downloadPage merged are invalidated and refreshed first,
        // before the range pass and the calculated pass.
        for (Object item : columnValuesToUpdate) {
            cv = (ColumnValue) item;
            cv.invalidate();
            cv.refreshValue();
        }

        LinkedHashSet configsToProcess = new LinkedHashSet();

        // Process value ranges
        for (Object item : valueRangesToUpdate) {
            // Configs of downloaded value ranges contribute only their values changed since the
            // last sync. Configs of locally changed ranges contribute all their values. Values of
            // notifiable configs are also queued for notification, and a notifiable flag of null
            // counts as not notifiable.
            ValueRange vr = (ValueRange) item;
            ColumnConfig cc = vr.getColumnConfig();
            if (cc != null) {
                configsToProcess.add(cc);
            }
        }

        // These are the fields themselves, so the additions below also change changedColumnValues
        // and valuesToNotify.
        LinkedHashSet changedValueRangeColumnValues = changedColumnValues;
        LinkedHashSet valueRangeValuesToNotify = valuesToNotify;
        SyncStatus status = syncStatus;
        DaoSession session = daoSession;

        for (Object ccItem : configsToProcess) {
            ColumnConfig cc = (ColumnConfig) ccItem;
            new ColumnValue();
            ColumnValueDao columnValueDao = session.getColumnValueDao();

            List values = columnValueDao.queryBuilder()
                    .where(ColumnValueDao.Properties.CounterLastupdate.gt(status.getCounterLastsync()),
                            ColumnValueDao.Properties.ColumnConfigId.eq(cc.getId()))
                    .build().list();
            changedValueRangeColumnValues.addAll(values);
            if (cc.isNotifiable() != null && cc.isNotifiable()) {
                valueRangeValuesToNotify.addAll(values);
            }
        }
        // Cleared so that the second pass covers only the configs of locally changed ranges.
        configsToProcess.clear();

        new ValueRange();
        List ranges = AdditioSuperClass.findChangedSince(session, new ValueRange(), status.getCounterLastsync(), true);
        for (Object a : ranges) {
            ValueRange range = (ValueRange) a;
            ColumnConfig cc = range.getColumnConfig();
            if (cc != null) {
                configsToProcess.add(cc);
            }
        }

        for (Object ccItem : configsToProcess) {
            ColumnConfig cc = (ColumnConfig) ccItem;
            changedValueRangeColumnValues.addAll(cc.getColumnValues());
            if (cc.isNotifiable() != null && cc.isNotifiable()) {
                valueRangeValuesToNotify.addAll(cc.getColumnValues());
            }
        }

        PlanningCallbacks.logDebug("DataSync:recalculateCalculatedAndValueRangeChangedColumnValues");
        // The final list holds every changed value, followed by, for each value to notify, what
        // its config's findByStudentGroupId returns for that value's student group. Repeats are
        // kept, since the list is an ArrayList.
        ArrayList calculatedColumnValues = new ArrayList();
        calculatedColumnValues.addAll(changedValueRangeColumnValues);
        Iterator calIter = valueRangeValuesToNotify.iterator();
        while (calIter.hasNext()) {
            ColumnValue notifiedValue = (ColumnValue) calIter.next();
            ArrayList chiling = new ArrayList();
            chiling.addAll(notifiedValue.getColumnConfig().findByStudentGroupId(notifiedValue.getStudentGroupId()));
            calculatedColumnValues.addAll(chiling);
        }

        // Each value returned by ColumnValue.recalculateAll is recalculated again when it has a
        // config, and its state is logged before and after.
        for (Object item : ColumnValue.recalculateAll(session, calculatedColumnValues)) {
            ColumnValue calculated = (ColumnValue) item;
            PlanningCallbacks.logColumnValue("BEFORE", calculated);
            if (calculated.getColumnConfig() != null) {
                calculated.recalculate();
            }
            PlanningCallbacks.logColumnValue("AFTER", calculated);
        }
    }

    /**
     * Collects, without repeats, the group-level column config for each skill and standard link
     * that exists in the student group's group, taking the first GroupSkill or GroupStandard
     * found. Standard configs also add their children. The student group's value in each collected
     * config is then recalculated. Links with no group-level match, or a match without a column
     * config, are skipped.
     */
    public final void updateGroupColumnValues(StudentGroup studentGroup, ArrayList localGssList, ArrayList localGstList) {
        LinkedHashSet columnConfigsToUpdate = new LinkedHashSet();
        int i;

        for (i = 0; i < localGstList.size(); i++) {
            ColumnConfigStandard ccst = (ColumnConfigStandard) localGstList.get(i);
            List groupSkills = daoSession.getGroupStandardDao().queryBuilder()
                    .where(GroupStandardDao.Properties.GroupId.eq(studentGroup.getGroupId()),
                            GroupStandardDao.Properties.StandardId.eq(ccst.getStandardId()))
                    .build().list();
            if (groupSkills.isEmpty()) continue;
            GroupStandard gs = (GroupStandard) groupSkills.get(0);
            if (gs.getColumnConfig() == null) continue;
            columnConfigsToUpdate.add(gs.getColumnConfig());
        }

        for (i = 0; i < localGssList.size(); i++) {
            ColumnConfigSkill ccs = (ColumnConfigSkill) localGssList.get(i);
            List groupSkills = daoSession.getGroupSkillDao().queryBuilder()
                    .where(GroupSkillDao.Properties.GroupId.eq(studentGroup.getGroupId()),
                            GroupSkillDao.Properties.SkillId.eq(ccs.getSkillId()))
                    .build().list();
            if (groupSkills.isEmpty()) continue;
            GroupSkill gs = (GroupSkill) groupSkills.get(0);
            if (gs.getColumnConfig() == null) continue;
            columnConfigsToUpdate.add(gs.getColumnConfig());
        }

        // The standard links are queried again to add the child configs of each group standard's
        // config. The config itself was already added by the first loop.
        for (i = 0; i < localGstList.size(); i++) {
            ColumnConfigStandard ccst = (ColumnConfigStandard) localGstList.get(i);
            List groupSkills = daoSession.getGroupStandardDao().queryBuilder()
                    .where(GroupStandardDao.Properties.GroupId.eq(studentGroup.getGroupId()),
                            GroupStandardDao.Properties.StandardId.eq(ccst.getStandardId()))
                    .build().list();
            if (groupSkills.isEmpty()) continue;
            GroupStandard gs = (GroupStandard) groupSkills.get(0);
            if (gs.getColumnConfig() == null) continue;
            columnConfigsToUpdate.addAll(gs.getColumnConfig().getChildren());
        }

        Iterator iter = columnConfigsToUpdate.iterator();
        while (iter.hasNext()) {
            ColumnConfig columnConfig = (ColumnConfig) iter.next();

            ColumnValue columnValue = columnConfig.getColumnValue(studentGroup);
            columnValue.recalculate();
        }
    }

    // Counts the upload pages of the entities changed since the last sync
    public final int countPendingEntities(Integer pageSize) {
        SyncStatus syncStatus = this.syncStatus;
        ArrayList entitiesToUpdate = new ArrayList();
        // One instance of each type is listed. Order has no effect here, because only the page
        // counts are summed.
        entitiesToUpdate.add(new ColorRange());
        entitiesToUpdate.add(new ColumnValue());
        entitiesToUpdate.add(new ColumnConfig());
        entitiesToUpdate.add(new ConditionalValue());
        entitiesToUpdate.add(new Event());
        entitiesToUpdate.add(new File());
        entitiesToUpdate.add(new FileRelation());
        entitiesToUpdate.add(new Group());
        entitiesToUpdate.add(new GroupLessons());
        entitiesToUpdate.add(new Holiday());
        entitiesToUpdate.add(new Label());
        entitiesToUpdate.add(new MarkType());
        entitiesToUpdate.add(new MarkTypeValue());
        entitiesToUpdate.add(new Note());
        entitiesToUpdate.add(new Planning());
        entitiesToUpdate.add(new PlanningSection());
        entitiesToUpdate.add(new PlanningSectionActivity());
        entitiesToUpdate.add(new PlanningUnit());
        entitiesToUpdate.add(new Rubric());
        entitiesToUpdate.add(new RubricColumn());
        entitiesToUpdate.add(new RubricMark());
        entitiesToUpdate.add(new RubricRow());
        entitiesToUpdate.add(new RubricValue());
        entitiesToUpdate.add(new Seat());
        entitiesToUpdate.add(new SeatingPlan());
        entitiesToUpdate.add(new SkillGroup());
        entitiesToUpdate.add(new Skill());
        entitiesToUpdate.add(new StandardGroup());
        entitiesToUpdate.add(new Standard());
        entitiesToUpdate.add(new StandardSkill());
        entitiesToUpdate.add(new GroupSkill());
        entitiesToUpdate.add(new GroupStandard());
        entitiesToUpdate.add(new ColumnConfigSkill());
        entitiesToUpdate.add(new ColumnConfigStandard());
        entitiesToUpdate.add(new RubricRowSkill());
        entitiesToUpdate.add(new RubricRowStandard());
        entitiesToUpdate.add(new Student());
        entitiesToUpdate.add(new StudentGroup());
        entitiesToUpdate.add(new Tab());
        entitiesToUpdate.add(new ValueRange());
        entitiesToUpdate.add(new ColumnValueExt());
        entitiesToUpdate.add(new WorkGroup());
        entitiesToUpdate.add(new WorkGroupStudentGroup());
        entitiesToUpdate.add(new GroupExternal());
        entitiesToUpdate.add(new StudentGroupExternal());
        entitiesToUpdate.add(new ColumnConfigExternal());
        entitiesToUpdate.add(new Folder());
        entitiesToUpdate.add(new SchoolCustomField());
        entitiesToUpdate.add(new StudentGroupSchoolCustomField());

        int pageCount = 0;
        int entityTotal = entitiesToUpdate.size();
        for (int entityCount = 0; entityCount < entityTotal; entityCount++) {
            AdditioEntity entity = (AdditioSuperClass) entitiesToUpdate.get(entityCount);
            Integer counterLastSync = syncStatus.getCounterLastsync();
            QueryBuilder queryBuilder = entity.getDao(daoSession).activeQueryBuilder();
            queryBuilder.where(AdditioSuperClass.Properties.CounterLastupdate.gt(counterLastSync));
            long log = queryBuilder.count();
            // Each type adds ceil(changed / pageSize) pages, and none when nothing changed.
            // Example: 1,200 changed column values at 500 per page count 3 pages, and 80 changed
            // tabs count 1.
            pageCount += log > 0 ? (int) Math.ceil((double) log / pageSize.intValue()) : 0;
        }
        return pageCount;
    }

    // Uploads entities to the server in batches, reducing batch size on timeout
    @SuppressWarnings("unchecked")
    public final void uploadInBatches(AdditioSuperClass entity, List entitiesToSend, String midServerCounter) {
        SyncTask session = syncSession;
        // Restart the server session when it has been open for 25 minutes
        if (SystemClock.elapsedRealtime() - session.startTime >= 1500000L) {
            int logLevel = BuildFlags.level;
            SynchronizationDevice device = session.session.buildDevice();
            session.synchronizationConnector.startSynchronization(device);
            session.startTime = SystemClock.elapsedRealtime();
        }
        try {
            // When the call succeeds, the whole list goes out at once. On a timeout, the list is
            // split into chunks of the halved batchSize, and each chunk goes through this method
            // again, so it can halve further. Example: 500 records time out and batchSize becomes
            // 250. If one of the two 250 calls times out, it splits into two calls of 125, and a
            // timeout at 125 is rethrown.
            entity.updateOnServer(entityConnector, appVersion, midServerCounter, entitiesToSend);
        } catch (RetrofitError e) {
            if (!RetrofitErrors.isTimeout(e) || batchSize / 2 < 125) {
                throw e;
            }
            // progressStep is halved too, because the number of pages doubles. Both halved values
            // stay for the rest of the run, including later downloads.
            batchSize /= 2;
            progressStep /= 2.0;
            int logLevel = BuildFlags.level;
            int end;
            // Example: 510 records at batchSize 250 are sent as chunks 0–250, 250–500 and 500–510.
            for (int i = 0; i < entitiesToSend.size(); i = end) {
                end = Math.min(batchSize + i, entitiesToSend.size());
                List batch = new ArrayList(entitiesToSend.subList(i, end));
                uploadInBatches(entity, batch, midServerCounter);
            }
        }
    }

    /**
     * Sends the records of one type changed since the last sync, page by page, until a page is
     * shorter than the page size. Deleted records not queued by the download are collected and
     * deleted after the loop. The type's count and time are logged only when something was sent.
     */
    @SuppressWarnings("unchecked")
    public final void uploadEntities(AdditioSuperClass entity, String midServerCounter) {
        Date startTime = new Date();
        int uploaded = 0;
        ArrayList deletedLocally = new ArrayList();

        while (true) {
            // pageSize is read again for each page because uploadInBatches can halve batchSize.
            // The page index comes from the count sent so far: after 500 records, with batchSize
            // now 250, index 2 of size 250 starts again at record 500.
            int pageSize = batchSize;
            System.gc();
            Integer lastSyncCounter = syncStatus.getCounterLastsync();
            int pageIndex = uploaded / pageSize;
            AdditioSuperClass adc = (AdditioSuperClass) entity;
            List entitiesToSend = adc.queryPage(daoSession, entity, lastSyncCounter, pageIndex, pageSize);

            if (adc.getClass().equals(ColumnConfig.class)) {
                Collections.sort(entitiesToSend, ColumnConfig.ColumnConfigChildrenCountComparator);
            }

            if (!entitiesToSend.isEmpty()) {
                progress += progressStep;
                syncSession.showMessages(context.getString(R.string.sync) + String.format(" %.0f", Math.ceil(progress) <= 100.0 ? Math.ceil(progress) : 100.0) + "%");
                Iterator iter = entitiesToSend.iterator();
                while (iter.hasNext()) {
                    AdditioSuperClass additioSuperClass = (AdditioSuperClass) iter.next();
                    // Deleted records that were not queued by the download are deleted locally
                    // once every page has been sent. The record is still sent so that the server
                    // learns of the deletion.
                    if (additioSuperClass.getDeleted() == 1 && !entitiesToDelete.contains(additioSuperClass)) {
                        deletedLocally.add(additioSuperClass);
                    }
                    // References are rewritten from local ids to GUIDs before the page is sent.
                    additioSuperClass.updateGuidsFromIds(daoSession);
                }
                uploadInBatches(adc, entitiesToSend, midServerCounter);
            }

            int count = entitiesToSend.size();
            entitiesToSend.clear();
            uploaded += count;

            // An empty or short page ends the loop. For example, 1,100 records at 500 per page are
            // sent as 500, 500 and 100.
            if (count != pageSize) {
                break;
            }
            entity = adc;
        }

        // Runs only after every page of the type has been sent, so the deletions happen once the
        // server has received the deleted records.
        for (Object deletedItem : deletedLocally) {
            ((AdditioSuperClass) deletedItem).delete();
        }

        if (uploaded > 0) {
            double elapsed = (new Date().getTime() - startTime.getTime()) / 1000.0;
            syncSession.pendingGroups.add(entity.getClass().getSimpleName() + ": " + uploaded + " in " + elapsed + "s");
        }
    }

    // Loads and removes the leftover records of every entity type at the end of a sync
    public final void deleteAllEntities() {
        // Each type's loadAll result is passed to deleteAll in the order below. Which of the
        // loaded rows deleteAll removes is decided inside deleteAll.
        Holiday holiday = new Holiday();

        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, holiday));

        Folder folder = new Folder();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, folder));

        MarkType markType = new MarkType();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, markType));

        MarkTypeValue markTypeValue = new MarkTypeValue();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, markTypeValue));

        Rubric rubric = new Rubric();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubric));

        RubricColumn rubricColumn = new RubricColumn();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricColumn));

        RubricRow rubricRow = new RubricRow();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricRow));

        RubricValue rubricValue = new RubricValue();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricValue));

        SkillGroup skillGroup = new SkillGroup();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, skillGroup));

        Skill skill = new Skill();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, skill));

        StandardGroup standardGroup = new StandardGroup();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, standardGroup));

        Standard standard = new Standard();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, standard));

        StandardSkill standardSkill = new StandardSkill();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, standardSkill));

        ConditionalValue conditionalValue = new ConditionalValue();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, conditionalValue));

        Group group = new Group();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, group));

        GroupLessons groupLessons = new GroupLessons();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, groupLessons));

        Student student = new Student();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, student));

        StudentGroup studentGroup = new StudentGroup();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, studentGroup));

        Tab tab = new Tab();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, tab));

        ColumnConfig columnConfig = new ColumnConfig();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnConfig));

        ColumnValue columnValue = new ColumnValue();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnValue));

        ColumnValueExt columnValueExt = new ColumnValueExt();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnValueExt));

        RubricMark rubricMark = new RubricMark();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricMark));

        ColorRange colorRange = new ColorRange();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, colorRange));

        ValueRange valueRange = new ValueRange();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, valueRange));

        Note note = new Note();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, note));

        Event event = new Event();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, event));

        File file = new File();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, file));

        SeatingPlan seatingPlan = new SeatingPlan();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, seatingPlan));

        Seat seat = new Seat();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, seat));

        Label label = new Label();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, label));

        Planning planning = new Planning();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, planning));

        PlanningSection planningSection = new PlanningSection();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, planningSection));

        PlanningSectionActivity planningSectionActivity = new PlanningSectionActivity();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, planningSectionActivity));

        PlanningUnit planningUnit = new PlanningUnit();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, planningUnit));

        FileRelation fileRelation = new FileRelation();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, fileRelation));

        GroupSkill groupSkill = new GroupSkill();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, groupSkill));

        GroupStandard groupStandard = new GroupStandard();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, groupStandard));

        ColumnConfigSkill columnConfigSkill = new ColumnConfigSkill();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnConfigSkill));

        ColumnConfigStandard columnConfigStandard = new ColumnConfigStandard();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnConfigStandard));

        RubricRowSkill rubricRowSkill = new RubricRowSkill();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricRowSkill));

        RubricRowStandard rubricRowStandard = new RubricRowStandard();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, rubricRowStandard));

        WorkGroup workGroup = new WorkGroup();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, workGroup));

        WorkGroupStudentGroup workGroupStudentGroup = new WorkGroupStudentGroup();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, workGroupStudentGroup));

        GroupExternal groupExternal = new GroupExternal();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, groupExternal));

        StudentGroupExternal studentGroupExternal = new StudentGroupExternal();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, studentGroupExternal));

        ColumnConfigExternal columnConfigExternal = new ColumnConfigExternal();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, columnConfigExternal));

        SchoolCustomField schoolCustomField = new SchoolCustomField();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, schoolCustomField));

        StudentGroupSchoolCustomField studentGroupSchoolCustomField = new StudentGroupSchoolCustomField();
        AdditioSuperClass.deleteAll((List) AdditioSuperClass.loadAll(daoSession, studentGroupSchoolCustomField));
    }

    /**
     * Returns null when the config, its tab or the tab's group is missing. Callers compare with
     * equals on a non-null group GUID, so a null result simply finds no match.
     */
    public static String getGroupGuid(ColumnConfig columnConfig) {
        if (columnConfig == null || columnConfig.getTab() == null || columnConfig.getTab().getGroup() == null) {
            return null;
        }
        return columnConfig.getTab().getGroup().getGuid();
    }

    /**
     * Returns the first stored status row of type 0, or inserts one with local counter -1 and
     * server counter "0" when none exists. With those defaults, synchronize runs the first-sync
     * role inference, and every record with counterLastupdate above -1 counts as changed.
     */
    public final SyncStatus fetchSyncStatus() {
        Context appContext = context;
        AppCommons app = (AppCommons) appContext.getApplicationContext();
        List statusList = app.getDaoSession().getSyncStatusDao().queryBuilder()
                .where(MarkTypeDao.Properties.Type.eq(0)).list();
        if (!statusList.isEmpty()) {
            return (SyncStatus) statusList.get(0);
        }
        SyncStatus status = new SyncStatus();
        status.setType(0);
        status.setCounterLastsync(-1);
        status.setServerCounterLastsync("0");
        ((AppCommons) appContext.getApplicationContext()).getDaoSession().getSyncStatusDao().insert(status);
        return status;
    }

    /**
     * Same lookup and creation as fetchSyncStatus, but static, reaching the application's DAO
     * session through the given Context.
     */
    public static SyncStatus fetchSyncStatusFor(Context context) {
        List statusList = ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().queryBuilder()
                .where(MarkTypeDao.Properties.Type.eq(0)).list();
        if (!statusList.isEmpty()) {
            return (SyncStatus) statusList.get(0);
        }
        SyncStatus status = new SyncStatus();
        status.setType(0);
        status.setCounterLastsync(-1);
        status.setServerCounterLastsync("0");
        ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().insert(status);
        return status;
    }
}
