/*
 * Cleans up link rows after a sync pass by loading each incoming row by GUID, finding stored rows
 * that share its pair of foreign keys, and deleting the extras. Links tied to a disabled group
 * feature or to a deleted standard or skill are removed as well. The collect* methods return an
 * insertion-ordered set of GUIDs taken from getAffectedGuids on the column configs their links
 * touch. Each collect* method takes the SyncStatus only for counterLastsync, which bounds its
 * "changed since" queries. Within each method, deletions run before GUID collection, so collection
 * queries see the cleaned-up rows.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnConfigStandardDao;
import com.melsavik.model.DaoSession;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowSkillDao;
import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricRowStandardDao;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardDao;
import com.melsavik.model.SyncStatus;
import com.melsavik.model.WorkGroupStudentGroup;
import com.melsavik.model.WorkGroupStudentGroupDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds only static methods and is declared abstract, so it cannot be created with new.
 */
public abstract class SyncDeduplicator {

    /**
     * Works on group–standard links in four passes: delete links of groups whose standards are
     * turned off, delete duplicates of each incoming pair and refresh the surviving row's column,
     * delete live links to deleted standards, then collect GUIDs from the surviving rows' columns.
     * The input list's own field values are never read beyond getGuid; every decision uses the row
     * loaded by GUID.
     */
    public static LinkedHashSet collectGroupStandardLinks(DaoSession daoSession, SyncStatus item, ArrayList<GroupStandard> groupStandards) {
        LinkedHashSet links = new LinkedHashSet<>();
        GroupStandard tmpGroupStandard = new GroupStandard();
        // tmpList starts with the stored rows returned by getUpdatedSince for counterLastsync; the
        // new GroupStandard only supplies the entity type for the lookup.
        List<GroupStandard> tmpList = AdditioSuperClass.getUpdatedSince(daoSession, tmpGroupStandard, item.getCounterLastsync(), false);
        Iterator iterator = groupStandards.iterator();

        GroupStandard linkedGroupStandard;
        while (iterator.hasNext()) {
            linkedGroupStandard = (GroupStandard) iterator.next();
            // Only incoming rows that exist in the database with deleted == 0 are added to the
            // candidates for the feature check below.
            GroupStandard tmpGroupStandard2 = (GroupStandard) AdditioSuperClass.findByGuid(daoSession, linkedGroupStandard, linkedGroupStandard.getGuid(), Boolean.TRUE);
            if (tmpGroupStandard2 != null && tmpGroupStandard2.getDeleted().intValue() == 0) {
                tmpList.add(tmpGroupStandard2);
            }
        }

        for (iterator = tmpList.iterator(); iterator.hasNext(); ) {
            linkedGroupStandard = (GroupStandard) iterator.next();
            // Boolean.FALSE.equals treats a null flag as not disabled, so only an explicit FALSE
            // on the group triggers the deletion.
            if (linkedGroupStandard.getGroup() != null && Boolean.FALSE.equals(linkedGroupStandard.getGroup().getStandardsEnabled())) {
                if (linkedGroupStandard.getGroup() != null
                        && linkedGroupStandard.getGroup().getStandardsColumn() != null
                        && linkedGroupStandard.getGroup().getStandardsColumn().getDeleted().intValue() == 0) {
                    // The group's standards column is deleted only when it exists and is not
                    // already marked deleted, before the link row itself.
                    linkedGroupStandard.getGroup().getStandardsColumn().delete();
                }
                linkedGroupStandard.delete();
            }
        }

        // duplicateCandidates holds rows to delete; winners holds the incoming rows that have at
        // least one other row on the same group and standard.
        List<GroupStandard> duplicateCandidates = new ArrayList<>();
        List<GroupStandard> winners = new ArrayList<>();
        iterator = groupStandards.iterator();

        while (iterator.hasNext()) {
            linkedGroupStandard = (GroupStandard) iterator.next();
            GroupStandard incomingGroupStandard = (GroupStandard) AdditioSuperClass.findByGuid(daoSession, linkedGroupStandard, linkedGroupStandard.getGuid(), Boolean.TRUE);
            if (incomingGroupStandard != null
                    && incomingGroupStandard.getDeleted().intValue() == 0
                    && incomingGroupStandard.getStandardId() != null) {
                // The query filters only on group id and standard id, not on deleted, so the
                // result includes the incoming row itself and any soft-deleted rows on the pair.
                // Example: incoming A and stored B both on group 5 and standard 9 give [A, B]; A
                // goes to winners and B to duplicateCandidates.
                List<GroupStandard> sameGroupStandards = daoSession.getGroupStandardDao().queryBuilder()
                        .where(GroupStandardDao.Properties.GroupId.eq(incomingGroupStandard.getGroupId()),
                                GroupStandardDao.Properties.StandardId.eq(incomingGroupStandard.getStandardId()))
                        .list();
                if (sameGroupStandards.size() > 1 && !containsGuid(duplicateCandidates, incomingGroupStandard.getGuid())) {
                    // When two incoming rows hit the same pair, the first one processed wins and
                    // a later one already marked as a duplicate is skipped. Repeated GUIDs are
                    // absorbed by the returned set.
                    for (GroupStandard sameGroupStandard : sameGroupStandards) {
                        if (!sameGroupStandard.getGuid().equals(incomingGroupStandard.getGuid())) {
                            duplicateCandidates.add(sameGroupStandard);
                        } else {
                            winners.add(sameGroupStandard);
                        }
                    }
                }
            }
        }

        // Deletions wait until the scan has finished, so every lookup in the scan loop runs
        // against the same set of rows.
        Iterator listIterator = duplicateCandidates.iterator();

        while (listIterator.hasNext()) {
            GroupStandard duplicateGroupStandard = (GroupStandard) listIterator.next();
            duplicateGroupStandard.delete();
        }

        listIterator = winners.iterator();

        while (listIterator.hasNext()) {
            linkedGroupStandard = (GroupStandard) listIterator.next();
            ColumnConfig winnerConfig = linkedGroupStandard.getColumnConfig();
            if (winnerConfig != null) {
                // The cached link list is reset before refreshValues, so the refresh runs after
                // the duplicates on that column have been deleted.
                winnerConfig.resetGroupStandardList();
                winnerConfig.refreshValues();
            }
        }

        // Active links whose standard has been deleted
        String query = " INNER JOIN STANDARD S ON T." + GroupStandardDao.Properties.StandardId.columnName
                + "= S." + StandardDao.Properties.Id.columnName
                + " WHERE T." +
                "" + GroupStandardDao.Properties.CounterLastupdate.columnName + " > ? " +
                " AND T." + GroupStandardDao.Properties.Deleted.columnName + " = 0 AND S." + StringUtils.appendToString(StandardDao.Properties.Deleted.columnName, " = 1", new StringBuilder());

        // queryRawCreate appends this SQL to a select on the GroupStandard table aliased T, and
        // the single ? is bound to counterLastsync. The result is live links updated after the
        // last sync whose standard row has deleted = 1.
        List<GroupStandard> deletedStandardLinks = daoSession.getGroupStandardDao().queryRawCreate(query, item.getCounterLastsync()).list();

        for (GroupStandard linkedGroupStandard2 : deletedStandardLinks) {
            // Only groups with standards explicitly enabled are handled here; groups with the
            // feature turned off already lost their links in the first pass.
            if (linkedGroupStandard2.getGroup() != null && Boolean.TRUE.equals(linkedGroupStandard2.getGroup().getStandardsEnabled())) {
                linkedGroupStandard2.deleteWithColumns();
            }
        }

        // GUIDs come only from winners, including the component column configs under each winner's
        // column. Links deleted in the earlier passes add nothing to the result.
        for (GroupStandard winnerGroupStandard : winners) {
            ColumnConfig columnConfig = winnerGroupStandard.getColumnConfig();
            if (columnConfig != null) {
                links.addAll(columnConfig.getAffectedGuids());
                for (ColumnConfig componentConfig : columnConfig.getComponentColumnConfigs()) {
                    links.addAll(componentConfig.getAffectedGuids());
                }
            }
        }

        // Because a LinkedHashSet is used, a GUID reported by several columns appears once, at the
        // position where it was first added.
        return links;
    }

    /**
     * Linear scan comparing each element's GUID with equals. An empty list gives false, and an
     * element with a null GUID throws NullPointerException.
     */
    private static boolean containsGuid(List<? extends AdditioSuperClass> links, String guid) {
        for (AdditioSuperClass link : links) {
            if (link.getGuid().equals(guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors collectGroupStandardLinks for group–skill links, with two changes. The feature check
     * depends on the skill group's type, and winners' columns are neither reset nor refreshed.
     * Component column configs are also not added to the result.
     */
    public static LinkedHashSet collectGroupSkillLinks(DaoSession daoSession, SyncStatus item, ArrayList<GroupSkill> groupSkills) {
        LinkedHashSet links = new LinkedHashSet<>();
        GroupSkill tmpGroupSkill = new GroupSkill();
        List<GroupSkill> tmpList = AdditioSuperClass.getUpdatedSince(daoSession, tmpGroupSkill, item.getCounterLastsync(), false);
        Iterator iterator = groupSkills.iterator();

        GroupSkill linkedGroupSkill;
        while (iterator.hasNext()) {
            linkedGroupSkill = (GroupSkill) iterator.next();
            GroupSkill tmpGroupSkill2 = (GroupSkill) AdditioSuperClass.findByGuid(daoSession, linkedGroupSkill, linkedGroupSkill.getGuid(), Boolean.TRUE);
            if (tmpGroupSkill2 != null && tmpGroupSkill2.getDeleted().intValue() == 0) {
                tmpList.add(tmpGroupSkill2);
            }
        }

        for (iterator = tmpList.iterator(); iterator.hasNext(); ) {
            linkedGroupSkill = (GroupSkill) iterator.next();
            // Type 0 skill groups follow the group's skills toggle and skills column. Rows whose
            // skill, skill group or group is null match neither branch and are kept.
            if (linkedGroupSkill.getSkill() != null
                    && linkedGroupSkill.getSkill().getSkillGroup() != null
                    && linkedGroupSkill.getSkill().getSkillGroup().getType().intValue() == 0
                    && linkedGroupSkill.getGroup() != null
                    && Boolean.FALSE.equals(linkedGroupSkill.getGroup().getSkillsEnabled())) {
                if (linkedGroupSkill.getGroup().getSkillsColumn() != null && linkedGroupSkill.getGroup().getSkillsColumn().getDeleted().intValue() == 0) {
                    linkedGroupSkill.getGroup().getSkillsColumn().delete();
                }
                linkedGroupSkill.delete();
            } else if (linkedGroupSkill.getSkill() != null
                    && linkedGroupSkill.getSkill().getSkillGroup() != null
                    && linkedGroupSkill.getSkill().getSkillGroup().getType().intValue() == 1
                    && linkedGroupSkill.getGroup() != null
                    && Boolean.FALSE.equals(linkedGroupSkill.getGroup().getCompetencesEnabled())) {
                // Type 1 skill groups follow the competences toggle and competences column
                // instead. Any other type value leaves the link untouched.
                if (linkedGroupSkill.getGroup().getCompetencesColumn() != null && linkedGroupSkill.getGroup().getCompetencesColumn().getDeleted().intValue() == 0) {
                    linkedGroupSkill.getGroup().getCompetencesColumn().delete();
                }
                linkedGroupSkill.delete();
            }
        }

        List<GroupSkill> duplicateCandidates = new ArrayList<>();
        List<GroupSkill> winners = new ArrayList<>();
        iterator = groupSkills.iterator();

        while (iterator.hasNext()) {
            linkedGroupSkill = (GroupSkill) iterator.next();
            GroupSkill incomingGroupSkill = (GroupSkill) AdditioSuperClass.findByGuid(daoSession, linkedGroupSkill, linkedGroupSkill.getGuid(), Boolean.TRUE);
            if (incomingGroupSkill != null
                    && incomingGroupSkill.getDeleted().intValue() == 0
                    && incomingGroupSkill.getSkillId() != null) {
                // The same pair query without a deleted filter as in the standards method, so the
                // incoming row itself is always in the list.
                List<GroupSkill> sameGroupSkills = daoSession.getGroupSkillDao().queryBuilder()
                        .where(GroupSkillDao.Properties.GroupId.eq(incomingGroupSkill.getGroupId()),
                                GroupSkillDao.Properties.SkillId.eq(incomingGroupSkill.getSkillId()))
                        .list();
                // An incoming row already queued as another row's duplicate is skipped, so the
                // first incoming row on a pair decides the winner.
                if (sameGroupSkills.size() > 1 && !containsGuid(duplicateCandidates, incomingGroupSkill.getGuid())) {
                    for (GroupSkill sameGroupSkill : sameGroupSkills) {
                        if (!sameGroupSkill.getGuid().equals(incomingGroupSkill.getGuid())) {
                            duplicateCandidates.add(sameGroupSkill);
                        } else {
                            winners.add(sameGroupSkill);
                        }
                    }
                }
            }
        }

        // Deletions run only after all incoming rows have been scanned, for the same reason as in
        // the standards method.
        Iterator duplicateIterator = duplicateCandidates.iterator();

        while (duplicateIterator.hasNext()) {
            GroupSkill duplicateGroupSkill = (GroupSkill) duplicateIterator.next();
            duplicateGroupSkill.delete();
        }

        // Active links whose skill has been deleted
        String query = " INNER JOIN SKILL S ON T." + GroupSkillDao.Properties.SkillId.columnName
                + "= S." + SkillDao.Properties.Id.columnName
                + " WHERE T." +
                "" + GroupSkillDao.Properties.CounterLastupdate.columnName + " > ? " +
                " AND T." + GroupSkillDao.Properties.Deleted.columnName + " = 0 AND S." + StringUtils.appendToString(SkillDao.Properties.Deleted.columnName, " = 1", new StringBuilder());

        // Same raw query shape as for standards: T is the GroupSkill table and ? is
        // counterLastsync, giving live links to skills with deleted = 1.
        List<GroupSkill> deletedSkillLinks = daoSession.getGroupSkillDao().queryRawCreate(query, item.getCounterLastsync()).list();

        for (GroupSkill linkedGroupSkill2 : deletedSkillLinks) {
            // A link is removed together with its columns if either the skills or the competences
            // feature is explicitly enabled on its group.
            if (linkedGroupSkill2.getGroup() != null
                    && (Boolean.TRUE.equals(linkedGroupSkill2.getGroup().getSkillsEnabled()) || Boolean.TRUE.equals(linkedGroupSkill2.getGroup().getCompetencesEnabled()))) {
                linkedGroupSkill2.deleteWithColumns();
            }
        }

        // Only each winner's own column contributes GUIDs here.
        for (GroupSkill winnerGroupSkill : winners) {
            ColumnConfig columnConfig = winnerGroupSkill.getColumnConfig();
            if (columnConfig != null) {
                links.addAll(columnConfig.getAffectedGuids());
            }
        }

        return links;
    }

    /**
     * Handles column-config–standard links. Within each (column config, standard) pair it keeps
     * the first row after sorting and deletes the rest immediately, then collects GUIDs for links
     * whose own column config is marked deleted. No winners list is built; which row survives
     * depends only on UpdatedAtComparator.
     */
    public static LinkedHashSet collectColumnConfigStandardLinks(DaoSession daoSession, SyncStatus item, ArrayList<ColumnConfigStandard> columnConfigStandards) {
        LinkedHashSet links = new LinkedHashSet<>();
        Iterator iterator = columnConfigStandards.iterator();

        while (iterator.hasNext()) {
            ColumnConfigStandard linkedColumnConfigStandard = (ColumnConfigStandard) iterator.next();
            ColumnConfigStandard tmpColumnConfigStandard = (ColumnConfigStandard) AdditioSuperClass.findByGuid(daoSession, linkedColumnConfigStandard, linkedColumnConfigStandard.getGuid(), Boolean.TRUE);
            if (tmpColumnConfigStandard != null) {
                if (tmpColumnConfigStandard.getDeleted().intValue() == 0 && tmpColumnConfigStandard.getStandardId() != null) {
                    List<ColumnConfigStandard> sameColumnConfigStandards = daoSession.getColumnConfigStandardDao().queryBuilder()
                            .where(ColumnConfigStandardDao.Properties.ColumnConfigId.eq(tmpColumnConfigStandard.getColumnConfigId()),
                                    ColumnConfigStandardDao.Properties.StandardId.eq(tmpColumnConfigStandard.getStandardId()))
                            .list();
                    // Example: three rows on one pair sorted to [X, Y, Z] keep X and delete Y and
                    // Z. A later incoming row on the same pair queries again and sees whatever is
                    // left.
                    if (sameColumnConfigStandards.size() > 1) {
                        Collections.sort(sameColumnConfigStandards, AdditioSuperClass.UpdatedAtComparator);
                        for (int i = 1; i < sameColumnConfigStandards.size(); ++i) {
                            sameColumnConfigStandards.get(i).delete();
                        }
                    }
                }

                // This check runs for every incoming row found by GUID, even one that is deleted
                // or has no standard id. GUIDs are taken from the linked group standard's column,
                // not from the deleted column config.
                ColumnConfig columnConfig = tmpColumnConfigStandard.getColumnConfig();
                if (columnConfig != null && columnConfig.getDeleted().intValue() == 1) {
                    GroupStandard groupStandard = tmpColumnConfigStandard.getGroupStandard();
                    if (groupStandard != null && groupStandard.getColumnConfig() != null) {
                        links.addAll(groupStandard.getColumnConfig().getAffectedGuids());
                    }
                }
            }
        }

        ColumnConfigStandard tmpColumnConfigStandard = new ColumnConfigStandard();
        // A second pass over rows returned by getUpdatedSince, with true passed here unlike the
        // group methods, applies the same deleted-column check. A row seen in both passes adds the
        // same GUIDs, which the set absorbs.
        List<ColumnConfigStandard> changedColumnConfigStandards = AdditioSuperClass.getUpdatedSince(daoSession, tmpColumnConfigStandard, item.getCounterLastsync(), true);
        for (ColumnConfigStandard linkedColumnConfigStandard : changedColumnConfigStandards) {
            ColumnConfig columnConfig = linkedColumnConfigStandard.getColumnConfig();
            if (columnConfig != null && columnConfig.getDeleted().intValue() == 1) {
                GroupStandard groupStandard = linkedColumnConfigStandard.getGroupStandard();
                if (groupStandard != null && groupStandard.getColumnConfig() != null) {
                    links.addAll(groupStandard.getColumnConfig().getAffectedGuids());
                }
            }
        }

        return links;
    }

    /**
     * Handles rubric-row–standard links. It keeps the first row per (rubric row, standard) pair
     * after sorting and deletes live links to deleted standards along with those standards. It
     * then returns GUIDs from every live group–standard column that uses a standard touched by
     * this sync.
     */
    public static LinkedHashSet collectRubricRowStandardLinks(DaoSession daoSession, SyncStatus item, ArrayList<RubricRowStandard> rubricRowStandards) {
        LinkedHashSet links = new LinkedHashSet<>();
        Iterator iterator = rubricRowStandards.iterator();

        while (iterator.hasNext()) {
            RubricRowStandard linkedRubricRowStandard = (RubricRowStandard) iterator.next();
            RubricRowStandard tmpRubricRowStandard = (RubricRowStandard) AdditioSuperClass.findByGuid(daoSession, linkedRubricRowStandard, linkedRubricRowStandard.getGuid(), Boolean.TRUE);
            if (tmpRubricRowStandard != null
                    && tmpRubricRowStandard.getDeleted().intValue() == 0
                    && tmpRubricRowStandard.getStandardId() != null) {
                List<RubricRowStandard> sameRubricRowStandards = daoSession.getRubricRowStandardDao().queryBuilder()
                        .where(RubricRowStandardDao.Properties.RubricRowId.eq(tmpRubricRowStandard.getRubricRowId()),
                                RubricRowStandardDao.Properties.StandardId.eq(tmpRubricRowStandard.getStandardId()))
                        .list();
                // Only pairs with more than one row are sorted, and index 0 is the row kept.
                if (sameRubricRowStandards.size() > 1) {
                    Collections.sort(sameRubricRowStandards, AdditioSuperClass.UpdatedAtComparator);
                    for (int i = 1; i < sameRubricRowStandards.size(); ++i) {
                        sameRubricRowStandards.get(i).delete();
                    }
                }
            }
        }

        // Active links whose standard has been deleted
        String query = " INNER JOIN STANDARD S ON T." + RubricRowStandardDao.Properties.StandardId.columnName
                + "= S." + StandardDao.Properties.Id.columnName
                + " WHERE T." +
                "" + RubricRowStandardDao.Properties.CounterLastupdate.columnName + " > ? " +
                " AND T." + RubricRowStandardDao.Properties.Deleted.columnName + " = 0 AND S." + StringUtils.appendToString(StandardDao.Properties.Deleted.columnName, " = 1", new StringBuilder());

        // T is the RubricRowStandard table, and ? is bound to counterLastsync.
        List<RubricRowStandard> deletedStandardLinks = daoSession.getRubricRowStandardDao().queryRawCreate(query, item.getCounterLastsync()).list();

        for (RubricRowStandard linkedRubricRowStandard : deletedStandardLinks) {
            // The standard row is loaded by id, and deleteWithColumns is called on the standard
            // itself, not on the link. A standard referenced by several returned links is
            // processed once per link.
            Standard standard = (Standard) AdditioSuperClass.findById(daoSession, new Standard(), linkedRubricRowStandard.getStandardId(), true);
            if (standard.getDeleted().intValue() == 1) {
                standard.deleteWithColumns();
            }
        }

        // These ids come from the incoming objects' own fields, not from rows reloaded by GUID.
        // The HashSet keeps each standard id once.
        HashSet<Long> standardIds = new HashSet<>();
        for (RubricRowStandard rubricRowStandard : rubricRowStandards) {
            if (rubricRowStandard.getDeleted().intValue() == 0 && rubricRowStandard.getStandardId() != null) {
                standardIds.add(rubricRowStandard.getStandardId());
            }
        }

        RubricRowStandard tmpRubricRowStandard = new RubricRowStandard();
        // Stored rows changed since the last sync add their standard ids too, so the next loop
        // covers both incoming and local changes.
        List<RubricRowStandard> changedRubricRowStandards = AdditioSuperClass.getUpdatedSince(daoSession, tmpRubricRowStandard, item.getCounterLastsync(), false);
        for (RubricRowStandard rubricRowStandard : changedRubricRowStandards) {
            if (rubricRowStandard.getDeleted().intValue() == 0 && rubricRowStandard.getStandardId() != null) {
                standardIds.add(rubricRowStandard.getStandardId());
            }
        }

        for (Long standardId : standardIds) {
            // T here is the GroupStandard table. The inner join keeps only live links whose column
            // config row exists with deleted = 0, and ? is bound to the current standard id.
            query = " INNER JOIN COLUMN_CONFIG CC ON CC." + ColumnConfigDao.Properties.Id.columnName
                    + "= T." + GroupStandardDao.Properties.ColumnConfigId.columnName
                    + " WHERE T." +
                    "" + GroupStandardDao.Properties.StandardId.columnName + " = ? " +
                    " AND T." + GroupStandardDao.Properties.Deleted.columnName + " = 0  AND CC." + StringUtils.appendToString(ColumnConfigDao.Properties.Deleted.columnName, " = 0", new StringBuilder());

            List<GroupStandard> linkedGroupStandards = daoSession.getGroupStandardDao().queryRawCreate(query, standardId).list();

            for (GroupStandard linkedGroupStandard : linkedGroupStandards) {
                // The inner join guarantees a matching column config row for each result. Its
                // GUIDs are added first, then those of its component column configs.
                links.addAll(linkedGroupStandard.getColumnConfig().getAffectedGuids());
                for (ColumnConfig componentConfig : linkedGroupStandard.getColumnConfig().getComponentColumnConfigs()) {
                    links.addAll(componentConfig.getAffectedGuids());
                }
            }
        }

        return links;
    }

    /**
     * Mirrors collectRubricRowStandardLinks for rubric-row–skill links. Skill ids touched by this
     * sync are expanded through live group–skill columns, and component column configs are not
     * included.
     */
    public static LinkedHashSet collectRubricRowSkillLinks(DaoSession daoSession, SyncStatus item, ArrayList<RubricRowSkill> rubricRowSkills) {
        LinkedHashSet links = new LinkedHashSet<>();
        Iterator iterator = rubricRowSkills.iterator();

        while (iterator.hasNext()) {
            RubricRowSkill linkedRubricRowSkill = (RubricRowSkill) iterator.next();
            RubricRowSkill tmpRubricRowSkill = (RubricRowSkill) AdditioSuperClass.findByGuid(daoSession, linkedRubricRowSkill, linkedRubricRowSkill.getGuid(), Boolean.TRUE);
            if (tmpRubricRowSkill != null
                    && tmpRubricRowSkill.getDeleted().intValue() == 0
                    && tmpRubricRowSkill.getSkillId() != null) {
                List<RubricRowSkill> sameRubricRowSkills = daoSession.getRubricRowSkillDao().queryBuilder()
                        .where(RubricRowSkillDao.Properties.RubricRowId.eq(tmpRubricRowSkill.getRubricRowId()),
                                RubricRowSkillDao.Properties.SkillId.eq(tmpRubricRowSkill.getSkillId()))
                        .list();
                // Keeps index 0 after sorting by UpdatedAtComparator and deletes every later row
                // on the same (rubric row, skill) pair.
                if (sameRubricRowSkills.size() > 1) {
                    Collections.sort(sameRubricRowSkills, AdditioSuperClass.UpdatedAtComparator);
                    for (int i = 1; i < sameRubricRowSkills.size(); ++i) {
                        sameRubricRowSkills.get(i).delete();
                    }
                }
            }
        }

        // Active links whose skill has been deleted
        String query = " INNER JOIN SKILL S ON T." + RubricRowSkillDao.Properties.SkillId.columnName
                + "= S." + SkillDao.Properties.Id.columnName
                + " WHERE T." +
                "" + RubricRowSkillDao.Properties.CounterLastupdate.columnName + " > ? " +
                " AND T." + RubricRowSkillDao.Properties.Deleted.columnName + " = 0 AND S." + StringUtils.appendToString(SkillDao.Properties.Deleted.columnName, " = 1", new StringBuilder());

        // T is the RubricRowSkill table, and ? is counterLastsync, giving live links to skills
        // with deleted = 1.
        List<RubricRowSkill> deletedSkillLinks = daoSession.getRubricRowSkillDao().queryRawCreate(query, item.getCounterLastsync()).list();

        for (RubricRowSkill linkedRubricRowSkill : deletedSkillLinks) {
            // The skill, not the link, gets deleteWithColumns, once for each returned link that
            // points to it.
            Skill skill = (Skill) AdditioSuperClass.findById(daoSession, new Skill(), linkedRubricRowSkill.getSkillId(), true);
            if (skill.getDeleted().intValue() == 1) {
                skill.deleteWithColumns();
            }
        }

        // Ids are taken from the incoming objects as passed in and merged with those of stored
        // rows changed since the last sync.
        HashSet<Long> skillIds = new HashSet<>();
        for (RubricRowSkill rubricRowSkill : rubricRowSkills) {
            if (rubricRowSkill.getDeleted().intValue() == 0 && rubricRowSkill.getSkillId() != null) {
                skillIds.add(rubricRowSkill.getSkillId());
            }
        }

        RubricRowSkill tmpRubricRowSkill = new RubricRowSkill();
        List<RubricRowSkill> changedRubricRowSkills = AdditioSuperClass.getUpdatedSince(daoSession, tmpRubricRowSkill, item.getCounterLastsync(), false);
        for (RubricRowSkill rubricRowSkill : changedRubricRowSkills) {
            if (rubricRowSkill.getDeleted().intValue() == 0 && rubricRowSkill.getSkillId() != null) {
                skillIds.add(rubricRowSkill.getSkillId());
            }
        }

        for (Long skillId : skillIds) {
            // T is the GroupSkill table, joined to live column configs; ? is bound to each skill
            // id in turn.
            query = " INNER JOIN COLUMN_CONFIG CC ON CC." + ColumnConfigDao.Properties.Id.columnName
                    + "= T." + GroupSkillDao.Properties.ColumnConfigId.columnName
                    + " WHERE T." +
                    "" + GroupSkillDao.Properties.SkillId.columnName + " = ? " +
                    " AND T." + GroupSkillDao.Properties.Deleted.columnName + " = 0  AND CC." + StringUtils.appendToString(ColumnConfigDao.Properties.Deleted.columnName, " = 0", new StringBuilder());

            List<GroupSkill> linkedGroupSkills = daoSession.getGroupSkillDao().queryRawCreate(query, skillId).list();

            for (GroupSkill linkedGroupSkill : linkedGroupSkills) {
                // Only the group–skill column's own GUIDs are collected.
                links.addAll(linkedGroupSkill.getColumnConfig().getAffectedGuids());
            }
        }

        return links;
    }

    /**
     * Removes extra work-group–student-group rows per (work group, student group) pair, keeping
     * the first after sorting by UpdatedAtComparator. It returns nothing, and rows missing either
     * id or already marked deleted are skipped.
     */
    public static void removeDuplicateWorkGroupStudentGroups(DaoSession daoSession, ArrayList<WorkGroupStudentGroup> workGroupStudentGroups) {
        Iterator iterator = workGroupStudentGroups.iterator();

        while (iterator.hasNext()) {
            WorkGroupStudentGroup linkedWorkGroupStudentGroup = (WorkGroupStudentGroup) iterator.next();
            WorkGroupStudentGroup tmpWorkGroupStudentGroup = (WorkGroupStudentGroup) AdditioSuperClass.findByGuid(daoSession, linkedWorkGroupStudentGroup, linkedWorkGroupStudentGroup.getGuid(), Boolean.TRUE);
            if (tmpWorkGroupStudentGroup != null
                    && tmpWorkGroupStudentGroup.getDeleted().intValue() == 0
                    && tmpWorkGroupStudentGroup.getWorkGroupId() != null
                    && tmpWorkGroupStudentGroup.getStudentGroupId() != null) {
                // Each incoming row's query and deletions run in their own try block, so a failure
                // on one pair is reported and the loop moves on to the next row.
                try {
                    List<WorkGroupStudentGroup> sameWorkGroupStudentGroups = daoSession.getWorkGroupStudentGroupDao()
                            .queryBuilder()
                            .where(WorkGroupStudentGroupDao.Properties.WorkGroupId.eq(tmpWorkGroupStudentGroup.getWorkGroupId()),
                                    WorkGroupStudentGroupDao.Properties.StudentGroupId.eq(tmpWorkGroupStudentGroup.getStudentGroupId()))
                            .list();
                    if (sameWorkGroupStudentGroups.size() > 1) {
                        Collections.sort(sameWorkGroupStudentGroups, AdditioSuperClass.UpdatedAtComparator);
                        for (int i = 1; i < sameWorkGroupStudentGroups.size(); ++i) {
                            sameWorkGroupStudentGroups.get(i).delete();
                        }
                    }
                } catch (Exception e) {
                    // The exception is sent to Crashlytics and not rethrown, so callers never see
                    // it.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

    }
}
