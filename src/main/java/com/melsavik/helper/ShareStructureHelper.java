/*
 * Moves the class-sheet structure of a group (tabs, column configs, mark types, rubrics, skill and
 * standard catalogs) and shared plannings between database entities and Gson-built maps. Export
 * turns entities into nested maps, strips bookkeeping keys such as updated_at and deleted,
 * replaces each relation with a guid key, and tags the result as version 1. Import reads such maps
 * in a fixed order inside a database transaction: skill groups before standard groups, and
 * catalogs, mark types and rubrics before columns. Each stored entity is registered in a map keyed
 * by its exported guid, so later steps can resolve references to it. Once the columns exist,
 * formulas are rewritten from exported guids to the new column guids and the group's marks are
 * recalculated. Plannings are parsed into planning-to-section maps paired with column guids, then
 * saved against events using the column map that the structure import returned.
 */
package com.melsavik.helper;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColorRange;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Holiday;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricDao;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricValue;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.ValueRange;
import androidx.core.util.Pair;
import com.melsavik.ui.AppConstants;
import com.melsavik.ui.AppStateException;
import com.melsavik.ui.CategoryItem;
import com.melsavik.ui.ColumnComparator;
import com.melsavik.ui.ContextHolder;
import com.melsavik.ui.EventDate;
import com.google.common.collect.Collections2;
import com.melsavik.ui.FormulaPatterns;
import com.melsavik.ui.GuidPredicate;
import com.melsavik.ui.AppFlags;
import com.google.common.base.Optional;
import com.melsavik.ui.TabItem;
import com.melsavik.ui.WindowUtils;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.synchronization.SyncClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.AbstractDao;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract and holding only static members, so every method is called on the class
 * itself; the gson field below is shared by the import and export code.
 */
public abstract class ShareStructureHelper {

    /**
     * Field names are written and read in lower_case_with_underscores, so a field such as
     * updatedAt appears as the key "updated_at" that export removes, and a key such as
     * "skill_guid" binds back to skillGuid on import. Dates, event dates and booleans go through
     * ConnectorManager's serializers, and fields rejected by its exclusion strategy are left out;
     * exported maps add related entities back by hand as guid keys such as mark_type_guid.
     * exportStructure and importRubrics build local instances with identical settings.
     */
    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
            .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
            .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
            .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy()).create();

    /**
     * Inserts each holiday, in list order, inside one transaction. Unless masiveImport is set,
     * after each insert it walks every lesson of every group and hands it that holiday's start and
     * end dates. Any exception is printed and not rethrown. Because setTransactionSuccessful is
     * then skipped, endTransaction rolls back every holiday of the call, not only the one that
     * failed.
     */
    public static void insertHolidays(Context context, List holidays, boolean masiveImport, boolean deleteLessons) {
        AppCommons appCommons = (AppCommons) context.getApplicationContext();
        DaoSession daoSession = appCommons.getDaoSession();
        SQLiteDatabase db = daoSession.getDatabase();
        AdditioBaseDao holidayDao = daoSession.getHolidayDao();
        db.beginTransaction();
        try {
            Iterator it = holidays.iterator();
            while (it.hasNext()) {
                Holiday nHoliday = (Holiday) it.next();
                holidayDao.insert(nHoliday);

                // The lesson pass sits inside the holiday loop, so 3 holidays over groups with 40
                // lessons in total make 120 notify-and-apply pairs.
                if (!masiveImport) {
                    ContextHolder ch = new ContextHolder(context, '\0');
                    List<Group> groups = Group.getGroups(appCommons.getDaoSession(), null, null, false, false);
                    for (Group group : groups) {
                        for (GroupLessons lesson : (List<GroupLessons>) group.getGroupLessonsList()) {
                            // Each lesson is notified through the holder first and then applies
                            // the change for the same start and end dates; the last argument is
                            // the negation of deleteLessons, so deleteLessons=true passes false.
                            lesson.notifyDateChange(ch, nHoliday.getStartDate(), nHoliday.getEndDate());
                            lesson.applyDateChange(nHoliday.getStartDate(), nHoliday.getEndDate(), !deleteLessons);
                        }
                    }
                }

            }
            // Reached only when every insert and lesson update succeeded; without it,
            // endTransaction discards the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // In finally so the transaction is always closed, whether it commits or rolls back.
            db.endTransaction();
        }
    }

    /**
     * Attaches each parsed activity to the already inserted section ps, fills in a missing
     * position, and links the activity to its imported column before inserting it. Each pair holds
     * the activity first and the exported column guid (or null) second, as built by
     * parsePlanningSection. A matched column is removed from configs, which lets savePlannings
     * tell claimed columns from the leftovers it deletes. Example: pairs (a, "g1") and (b, "g1")
     * with configs {"g1": c} give a the column c and leave b without one, because the second
     * lookup finds nothing. No transaction is opened here; the caller's transaction applies.
     */
    public static void saveSectionActivities(DaoSession s, PlanningSection ps, List<Pair> activities, HashMap<String, ColumnConfig> configs) {
        AdditioBaseDao psaDao = s.getPlanningSectionActivityDao();
        ColumnConfig cc;
        int position = 0;

        for (Pair pair : activities) {
            PlanningSectionActivity psa = (PlanningSectionActivity) pair.first;

            psa.setPlanningSection(ps);
            // The fallback position is the pair's index, because position advances for every pair
            // even when an activity keeps its own value: positions [5, null, -1] become [5, 1, 2].
            if (psa.getPosition() == null || psa.getPosition() < 0) {
                psa.setPosition(position);
            }

            String configGuid = (String) pair.second;
            if (configGuid != null) {
                cc = configs.get(configGuid);
                if (cc != null) {
                    // Removing the entry gives each column to one activity only and keeps it out
                    // of the leftover set that savePlannings deletes.
                    configs.remove(configGuid);
                    psa.setColumnConfig(cc);
                    // The column's cached activity list is reset so the new link is seen the next
                    // time the list is read.
                    cc.resetPlanningSectionActivityList();
                }
            }
            // Inserted only after the section and column are set, so the stored row carries both
            // references.
            psaDao.insert(psa);
            position++;
        }
    }

    /**
     * This saves imported plannings against the selected events inside one transaction. An
     * exception is printed, everything is rolled back and the exception is rethrown.
     */
    public static void savePlannings(FragmentActivity ctx,
                                     ArrayList<Event> selectedEvents, LinkedHashMap<Planning, Map<PlanningSection, List<Pair>>> plannings,
                                     Integer targetPlanningMode,
                                     HashMap<String, ColumnConfig> configs
                                     ) {

        // The activity passed in is used only to reach the application object and its DAO session.
        DaoSession daoSession = ((AppCommons) ctx.getApplicationContext()).getDaoSession();
        SQLiteDatabase db = daoSession.getDatabase();
        // One transaction spans all events. A failure part-way leaves no planning, section,
        // activity or unit from this call, and undoes any event planning deleted along the way.
        db.beginTransaction();

        try {
            //Map plannings to events
            Iterator<Event> eit = selectedEvents.iterator();
            // The planning iterator is created once, outside the event loop, so each event resumes
            // where the previous one stopped instead of restarting from the first planning.
            Iterator<Map.Entry<Planning, Map<PlanningSection, List<Pair>>>>
                    timetableEntryIterator = plannings.entrySet().iterator();
            Map.Entry<Planning, Map<PlanningSection, List<Pair>>> entry;
            Event e;
            Planning p;
            Map<PlanningSection, List<Pair>> sections;

            PlanningUnit pu;
            PlanningSection ps;
            boolean eventPlanningMapped;
            Boolean pending;

            new Planning();
            AdditioBaseDao pDao = daoSession.getPlanningDao();
            new PlanningUnit();
            AdditioBaseDao puDao = daoSession.getPlanningUnitDao();
            new PlanningSection();
            AdditioBaseDao psDao = daoSession.getPlanningSectionDao();

            ArrayList<Planning> pendingPlannings = new ArrayList<>();

            // Events and plannings are both consumed in order: each event draws plannings from the
            // shared iterator until a non-unit planning is mapped to it, and unit plannings read
            // before that wait in pendingPlannings. Example: plannings [U1, U2, P1, P2] and events
            // [E1, E2] map P1 to E1, give U1 and U2 planning units dated at E1's start, and map P2
            // to E2. Extra events are left unchanged and extra plannings are never inserted,
            // because the loops stop when either side runs out.
            while (eit.hasNext()) {
                e = eit.next();
                eventPlanningMapped = false;
                // The inner loop ends as soon as a non-unit planning is mapped, so each event
                // receives at most one planning, while any number of unit plannings may be read
                // before it.
                while (timetableEntryIterator.hasNext() && !eventPlanningMapped) {
                    entry = timetableEntryIterator.next();
                    p = entry.getKey();
                    // Unit plannings are not tied to an event themselves; they are held until the
                    // next non-unit planning is mapped.
                    pending = p.isUnit();
                    sections = entry.getValue();

                    //Insert Planning
                    p.setGroupId(e.getGroupId());
                    // Every planning read gets the current event's group and is inserted first,
                    // because the sections below need its generated id.
                    pDao.insert(p);

                    Iterator<Map.Entry<PlanningSection, List<Pair>>> sit = sections.entrySet().iterator();
                    Map.Entry<PlanningSection, List<Pair>> se;
                    int sPosition = 0;
                    while (sit.hasNext()) {
                        se = sit.next();
                        ps = se.getKey();
                        // Sections point at the planning by id, which exists only after the insert
                        // above.
                        ps.setPlanningId(p.getId());
                        // Same fallback as for activities: a null or negative position becomes the
                        // section's index in the map's iteration order, which for the HashMap
                        // built by parsePlannings is not the file order.
                        if (ps.getPosition() == null || ps.getPosition() < 0) {
                            ps.setPosition(sPosition);
                        }
                        // The section is inserted before its activities so saveSectionActivities
                        // attaches them to a stored row.
                        psDao.insert(ps);

                        // With IMPORT_MODE_NONE (no structure imported), sections are saved without their
                        // activities. Their configs then stay in configs and are deleted at the
                        // end.
                        if (!targetPlanningMode.equals(AppConstants.IMPORT_MODE_NONE)) {
                            List<Pair> rawActivities = se.getValue();
                            // configs is shared by all sections and plannings of the call, so a
                            // column guid claimed by an earlier section is no longer available to
                            // a later one.
                            saveSectionActivities(daoSession, ps, rawActivities, configs);
                            // Reset so the section's activity list reloads with the rows just
                            // inserted.
                            ps.resetPlanningSectionActivityList();
                        }

                        sPosition++;
                    }

                    // The planning's cached section list is reset after all of its sections are
                    // stored.
                    p.resetPlanningSectionList();

                    // A unit planning is only queued here; its planning unit is created when the
                    // next non-unit planning is mapped.
                    if (pending) {
                        pendingPlannings.add(p);
                    } else {
                        // The event's current planning, if any, is deleted before the new one is
                        // linked, so the event is left with the imported planning in place of its
                        // old one.
                        if (e.getPlanning() != null) {
                            e.getPlanning().delete();
                        }
                        // The event id is set after the insert; the pDao.update at the end of this
                        // iteration writes it.
                        p.setEventId(e.getId());
                        // Resets the event's cached plannings so a later getPlanning reloads them.
                        e.resetPlannings();

                        //insert pending
                        for (Planning pending_p : pendingPlannings) {
                            // Each queued unit planning gets its own new PlanningUnit, with this
                            // event's start date and group. The planning was inserted earlier, so
                            // it is updated rather than inserted again.
                            pu = new PlanningUnit();
                            pu.setStartDate(e.getStartDate());
                            pu.setGroupId(e.getGroupId());
                            puDao.insert(pu);

                            pending_p.setPlanningUnit(pu);
                            pDao.update(pending_p);
                        }
                        // Cleared so each queued planning is attached to one event only.
                        pendingPlannings.clear();

                        eventPlanningMapped = true;
                    }

                    // Runs for unit and non-unit plannings alike and persists the fields set after
                    // the insert, such as the event id.
                    pDao.update(p);
                }

                // Stops walking events once every planning has been read; events after this point
                // are not touched.
                if (!timetableEntryIterator.hasNext()) {
                    break;
                }
            }

            // Besides the IMPORT_MODE_NONE case, the columns deleted here include guids no
            // activity referenced and the columns of plannings that were never read because the
            // events ran out.
            for (ColumnConfig cc : configs.values()) {
                cc.delete();
            }

            // Plannings still pending at the end are discarded
            if (!pendingPlannings.isEmpty()) {
                // These are unit plannings read after the last non-unit planning, so no event
                // start date was available for their unit. They were already inserted with their
                // sections and are deleted here, inside the same transaction.
                for (Planning plan : pendingPlannings) {
                    plan.delete();
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrown after printing so the caller sees the failure; finally then ends the
            // transaction without success, rolling back everything this call wrote.
            throw ex;
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Checks an imported column's formula and clears it when it is not accepted; null and empty
     * formulas are left as they are. A formula is accepted only if it has at most 65536
     * characters, contains no token that FormulaPatterns.containsForbiddenToken reports, and
     * leaves a remainder matching FormulaPatterns.SAFE_EXPRESSION after the reductions below. A
     * column whose formula is dropped is still imported, now with a null formula.
     * importColumnConfigs and importTabs both call this before inserting a column, so a rejected
     * formula is never stored.
     */
    public static void validateFormula(ColumnConfig cc) {
        boolean safe;
        String formula = cc.getFormula();

        if (formula != null && !formula.isEmpty()) {
            // The flag starts false, so a formula that fails the length or token test stays
            // rejected without running the pattern steps.
            safe = false;
            // The length test comes first and && stops evaluation there, so an over-long formula
            // is never scanned for forbidden tokens.
            if (formula.length() <= 65536 && !FormulaPatterns.containsForbiddenToken(formula)) {
                // Strip the allowed tokens and check what remains is a plain expression
                String stripped = FormulaPatterns.IGNORED_TOKENS.matcher(formula).replaceAll("");
                // Each pattern runs on the output of the previous one, in the order ignored
                // tokens, function names, operands, separators; reordering these lines changes
                // what reaches the final match.
                stripped = FormulaPatterns.FUNCTION_NAMES.matcher(stripped).replaceAll("");
                // Operands are replaced with "0" rather than removed, so the final pattern still
                // sees a value wherever an operand stood.
                stripped = FormulaPatterns.OPERANDS.matcher(stripped).replaceAll("0");
                stripped = FormulaPatterns.SEPARATORS.matcher(stripped).replaceAll("");
                safe = FormulaPatterns.SAFE_EXPRESSION.matcher(stripped).matches();
            }
        } else {
            safe = true;
        }

        if (!safe) {
            // Only a fixed message is logged to Crashlytics, not the formula text.
            FirebaseCrashlytics.getInstance().log("ShareStructureHelper: imported column formula rejected");
            // The formula is dropped for this column only; the caller goes on to insert the
            // column.
            cc.setFormula(null);
        }
    }

    /**
     * Serializes rubric r, with its columns, values, rows and row links, into nested maps. The
     * shape matches what the rubric import paths read back: "rubricColumns" holding
     * "rubricValues", and "rubricRows" holding "rubricRowStandards" and "rubricRowSkills". As a
     * side effect, it appends to sgList the standard groups of the standards its rows use. It
     * appends to skillGroupList the skill groups reachable from those standards or from the rows
     * directly, each group once by equals. The gson parameter hides the static field, so the
     * caller's instance decides key naming.
     */
    public static Map rubricToMap(Gson gson, ArrayList<StandardGroup> sgList, ArrayList<SkillGroup> skillGroupList, Rubric r) {

        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        // The JSON round trip turns the entity into a Map<String, Object>, which Gson builds as a
        // LinkedTreeMap with snake_case keys and numbers as Double; every nested object below goes
        // through the same conversion.
        Map rObj = gson.fromJson(gson.toJson(r), typeMap);
        rObj.remove("updated_at");
        rObj.remove("deleted");
        rObj.remove("role");
        rObj.remove("counter_lastupdate");

        Map rcObj;
        Map rvObj;
        List<Map> rubricValues;
        ArrayList<Map> rubricColumns = new ArrayList<>();
        for (RubricColumn rc : (List<RubricColumn>) r.getRubricColumnList()) {
            rcObj = gson.fromJson(gson.toJson(rc), typeMap);
            WindowUtils.removeKeys(rcObj, "updated_at", "deleted", "rubric_guid", "rubric_id");
            rcObj.remove("counter_lastupdate");

            rubricValues = new ArrayList<>();
            for (RubricValue rv : (List<RubricValue>) rc.getRubricValueList()) {
                rvObj = gson.fromJson(gson.toJson(rv), typeMap);
                rvObj.remove("updated_at");
                rvObj.remove("deleted");
                rvObj.remove("counter_lastupdate");
                // Each value records its column and row guids explicitly. The import paths read
                // rubric_row_guid to reattach the value to the row created from that guid; a value
                // whose row guid matches no row is imported without a row.
                rvObj.put("rubric_column_guid", rc.getGuid());
                // Every value must have a row here, because getRubricRow() is dereferenced
                // directly.
                rvObj.put("rubric_row_guid", rv.getRubricRow().getGuid());

                rubricValues.add(rvObj);
            }

            // Keys such as "rubricValues" and "rubricColumns" are put by hand in camelCase, not
            // through the naming policy, and match the literal keys the import reads.
            rcObj.put("rubricValues", rubricValues);
            rubricColumns.add(rcObj);
        }
        rObj.put("rubricColumns", rubricColumns);

        ArrayList<Map> rubricRows = new ArrayList<Map>();
        ArrayList<Map> rubricStandards;

        Map rsObj;
        Map rs_Standard;
        Map rs_Skill;
        ArrayList<Map> rubricSkills;

        for (RubricRow rs : (List<RubricRow>) r.getRubricRowList()) {
            rsObj = gson.fromJson(gson.toJson(rs), typeMap);
            WindowUtils.removeKeys(rsObj, "updated_at", "deleted", "rubric_guid", "rubric_id");
            rsObj.remove("counter_lastupdate");

            rubricStandards = new ArrayList();
            for (RubricRowStandard drs : (List<RubricRowStandard>) rs.getRubricRowStandardList()) {
                rs_Standard = gson.fromJson(gson.toJson(drs), typeMap);
                // "weight" is removed here and put back below as an integer, replacing the string
                // form the entity holds.
                WindowUtils.removeKeys(rs_Standard, "updated_at", "deleted", "counter_lastupdate", "weight");
                // A comma decimal is turned into a dot and the value truncated. For example,
                // "1,75" becomes 1. As in export, a null or empty weight is written as 0.
                String weight = drs.getWeight();
                if (weight == null || weight.isEmpty()) {
                    weight = "0";
                }
                rs_Standard.put("weight", (int) Float.parseFloat(weight.replace(",", ".")));
                // Without a linked standard, no standard_guid is written, and the import then
                // looks up the link's standard with a null guid.
                if (drs.getStandard() != null) {
                    rs_Standard.put("standard_guid", drs.getStandard().getGuid());
                }
                rubricStandards.add(rs_Standard);

                Standard standard = drs.getStandard();
                // Only a standard group with a guid is collected, and only then are the skill
                // groups behind the standard's skill links collected; a standard whose group lacks
                // a guid contributes neither.
                if (standard != null) {
                    StandardGroup standardGroup = standard.getStandardGroup();
                    if (standardGroup != null) {
                        if (standardGroup.getGuid() != null) {
                            // contains uses the entities' equals, which keeps each group once
                            // however many rows use it.
                            if (!sgList.contains(standardGroup)) {
                                sgList.add(standardGroup);
                            }

                            if (!standard.getStandardSkillList().isEmpty()) {
                                for (StandardSkill standardSkill : (List<StandardSkill>) standard.getStandardSkillList()) {
                                    if (standardSkill != null) {
                                        Skill skill = standardSkill.getSkill();
                                        if (skill != null) {
                                            SkillGroup skillGroup = skill.getSkillGroup();
                                            if (skillGroup != null) {
                                                if (!skillGroupList.contains(skillGroup)) {
                                                    skillGroupList.add(skillGroup);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            rsObj.put("rubricRowStandards", rubricStandards);

            rubricSkills = new ArrayList();
            for (RubricRowSkill drs : (List<RubricRowSkill>) rs.getRubricRowSkillList()) {
                rs_Skill = gson.fromJson(gson.toJson(drs), typeMap);
                WindowUtils.removeKeys(rs_Skill, "updated_at", "deleted", "counter_lastupdate", "weight");

                // The same weight rule as for standards applies: "2,9" becomes 2 and "-1.5"
                // becomes -1, because the cast truncates toward zero. A value Float.parseFloat
                // cannot read throws NumberFormatException.
                String weight = drs.getWeight();
                if (weight == null || weight.isEmpty()) {
                    weight = "0";
                }
                rs_Skill.put("weight", (int) Float.parseFloat(weight.replace(",", ".")));
                if (drs.getSkill() != null) {
                    rs_Skill.put("skill_guid", drs.getSkill().getGuid());
                }

                rubricSkills.add(rs_Skill);

                // Skill groups of directly linked skills are collected under the same guid rule,
                // into skillGroupList.
                Skill skill = drs.getSkill();
                if (skill != null) {
                    SkillGroup skillGroup = skill.getSkillGroup();
                    if (skillGroup != null) {
                        if (skillGroup.getGuid() != null) {
                            if (!skillGroupList.contains(skillGroup)) {
                                skillGroupList.add(skillGroup);
                            }
                        }
                    }
                }
            }
            rsObj.put("rubricRowSkills", rubricSkills);


            rubricRows.add(rsObj);
        }
        rObj.put("rubricRows", rubricRows);
        return rObj;
    }

    /**
     * Creates a new mark type from the exported map, with its color ranges and mark type values,
     * and records it in markTypes under the exported guid. If MarkType.findExisting then finds a
     * stored mark type matching the new one, the map entry is pointed at that existing one and the
     * new one is deleted with deleteWithColumns. Columns that resolve mark_type_guid therefore use
     * the existing mark type. The inserted copy is returned in both cases; columns are linked
     * through markTypes, not through the return value. All inserts run in the caller's
     * transaction.
     */
    public static MarkType importMarkType(DaoSession daoSession, HashMap<String, MarkType> markTypes, Map markType) {
        AdditioBaseDao mtDao = daoSession.getMarkTypeDao();
        AdditioBaseDao crDao = daoSession.getColorRangeDao();
        AdditioBaseDao mtvDao = daoSession.getMarkTypeValueDao();

        // Serializing the map and parsing it as MarkType binds its snake_case keys to fields
        // through the naming policy. The parsed object serves only as the source for copyFrom and
        // for its exported guid.
        MarkType orMT = gson.fromJson(gson.toJson(markType), MarkType.class);
        MarkType rMT = new MarkType();
        rMT.copyFrom(orMT);

        mtDao.insert(rMT);
        // Registered right after the insert and before the children, so the entry exists even if
        // it is redirected below.
        markTypes.put(orMT.getGuid(), rMT);

        List auxList;

        // The cast relies on the map coming from Gson parsing, which builds nested objects as
        // LinkedTreeMap; a map of another class throws ClassCastException here.
        auxList = (ArrayList) ((LinkedTreeMap) markType).get("colorRanges");
        if (auxList != null && !auxList.isEmpty()) {
            ColorRange cr;
            ColorRange orCr;
            for (Object obj : auxList) {
                orCr = gson.fromJson(gson.toJson(obj), ColorRange.class);
                cr = new ColorRange();
                cr.copyFrom(orCr);
                // Each color range is tied to the newly inserted mark type, not to the exported
                // one.
                cr.setMarkType(rMT);
                crDao.insert(cr);
            }
        }

        auxList = (ArrayList) ((LinkedTreeMap) markType).get("markTypeValues");
        if (auxList != null && !auxList.isEmpty()) {
            MarkTypeValue mtv;
            MarkTypeValue omtv;
            for (Object obj : auxList) {
                omtv = gson.fromJson(gson.toJson(obj), MarkTypeValue.class);
                mtv = new MarkTypeValue();
                mtv.copyFrom(omtv);
                mtv.setMarkType(rMT);
                mtvDao.insert(mtv);
            }
        }

        // The duplicate check runs only after the children are inserted. On a match, both the guid
        // entry and the data change: the entry moves to the existing mark type and the new one is
        // removed.
        MarkType itemMT = MarkType.findExisting(daoSession, rMT);
        if (itemMT != null) {
            markTypes.put(orMT.getGuid(), itemMT);
            rMT.deleteWithColumns();
        }
        return rMT;
    }

    /**
     * Imports a parsed structure map into selectedGroup in this order: mark types, skill groups,
     * standard groups, the group's attached skills and standards, and rubrics. Tabs and columns
     * then go through importColumnConfigs, followed by the formula guid rewrite and recalculation.
     * importVersionedStructure calls this when the map has no "version" key. Every top-level key
     * is optional; a missing key leaves an empty list. Everything runs in one transaction, which
     * is rolled back and rethrown on any exception.
     */
    public static void importStructure(Context context, Map jsonS, Group selectedGroup, int fromImport, Tab tab) {
        AppCommons appCommons = (AppCommons) context.getApplicationContext();
        DaoSession daoSession = appCommons.getDaoSession();
        SQLiteDatabase db = daoSession.getDatabase();

        HashMap<String, ColumnConfig> columnConfigs = new HashMap<>();
        ArrayList aTab = new ArrayList();
        ArrayList aMarkType = new ArrayList();
        ArrayList aRubric = new ArrayList();
        ArrayList aStandardGroup = new ArrayList();
        ArrayList aSkillGroup = new ArrayList();
        ArrayList aColumnConfigStandards = new ArrayList();
        ArrayList aColumnConfigSkills = new ArrayList();

        boolean hasAttachedStandards = false;
        boolean hasAttachedSkills = false;

        // A key present with a JSON null value casts to null, which is why the isEmpty checks
        // below are preceded by null tests.
        if (jsonS.containsKey("tabs")) {
            aTab = (ArrayList) jsonS.get("tabs");
        }
        if (jsonS.containsKey("markTypes")) {
            aMarkType = (ArrayList) jsonS.get("markTypes");

        }
        if (jsonS.containsKey("rubrics")) {
            aRubric = (ArrayList) jsonS.get("rubrics");
        }

        if (jsonS.containsKey("standardsData")) {
            aStandardGroup = (ArrayList) jsonS.get("standardsData");
        }
        if (jsonS.containsKey("skillsData")) {
            aSkillGroup = (ArrayList) jsonS.get("skillsData");
        }

        // The has-flags record only that the key exists. A present but empty "attachedStandards"
        // list sets hasAttachedStandards and noAttachedStandards together, which
        // importColumnConfigs reads as "link no standards".
        if (jsonS.containsKey("attachedStandards")) {
            aColumnConfigStandards = (ArrayList) jsonS.get("attachedStandards");
            hasAttachedStandards = true;
        }

        if (jsonS.containsKey("attachedSkills")) {
            aColumnConfigSkills = (ArrayList) jsonS.get("attachedSkills");
            hasAttachedSkills = true;

        }

        // The DAOs are fetched before the transaction starts; only the writes below are inside it.
        AbstractDao mtDao = daoSession.getMarkTypeDao();
        RubricDao rDao = daoSession.getRubricDao();
        AdditioBaseDao rrDao = daoSession.getRubricRowDao();
        AdditioBaseDao rrsDao = daoSession.getRubricRowSkillDao();
        AdditioBaseDao rrsDao2 = daoSession.getRubricRowStandardDao();
        AdditioBaseDao rcDao = daoSession.getRubricColumnDao();
        AdditioBaseDao rvDao = daoSession.getRubricValueDao();
        db.beginTransaction();
        try {
            MarkType markType;

            HashMap<String, MarkType> markTypes = new HashMap<>();
            // mtP is max+1 and is not advanced in the loop, so every mark type of one import gets
            // the same position: with an existing maximum of 4, all of them get 5.
            Integer mtP = MarkType.getMaxPosition(mtDao.loadAll()).intValue();

            mtP++;
            if (aMarkType != null && !aMarkType.isEmpty()) {
                for (Object obj : aMarkType) {
                    markType = importMarkType(daoSession, markTypes, (Map) obj);
                    markType.setPosition(mtP);
                    markType.save();
                }
            }

            // Skill groups are imported before standard groups because importStandardGroup
            // resolves each standard's skill links through the skills map filled here.
            HashMap<String, SkillGroup> skillGroups = new HashMap<>();
            HashMap<String, Skill> skills = new HashMap<>();

            SkillGroup skillGroup;

            if (aSkillGroup != null && !aSkillGroup.isEmpty()) {
                for (Object obj : aSkillGroup) {
                    skillGroup = importSkillGroup(daoSession, skillGroups, skills, (Map) obj);
                    // Reset so the group's skill list reloads with the skills just inserted or
                    // reused.
                    skillGroup.resetSkillList();
                }
            }


            HashMap<String, StandardGroup> standardGroups = new HashMap<>();
            HashMap<String, Standard> standards = new HashMap<>();
            HashMap<String, StandardSkill> standardSkills = new HashMap<>();

            StandardGroup standardGroup;

            if (aStandardGroup != null && !aStandardGroup.isEmpty()) {
                for (Object obj : aStandardGroup) {
                    standardGroup = importStandardGroup(daoSession, standardGroups, skills, standards, standardSkills, (Map) obj);
                    standardGroup.resetStandardList();
                }
            }

            ArrayList<Skill> sList0 = new ArrayList();
            ArrayList<Skill> sList1 = new ArrayList();

            boolean noAttachedSkills = aColumnConfigSkills == null || aColumnConfigSkills.isEmpty();

            // Runs only when "attachedSkills" is present and non-empty. The group's current skills
            // of group type 0 are collected, and each attached guid that resolves to an imported
            // type-0 skill is added, skipping unknown guids and duplicates. The full list is then
            // saved, so existing skills are kept. Type 1 follows below, through
            // saveSpecificSkills.
            if (hasAttachedSkills && !noAttachedSkills) {
                for (GroupSkill groupSkill2 : (List<GroupSkill>) selectedGroup.getGroupSkillList()) {
                    // Every group skill must have a skill with a skill group and a type, because
                    // the chain is dereferenced without checks.
                    if (groupSkill2.getSkill().getSkillGroup().getType().intValue() == 0) {
                        sList0.add(groupSkill2.getSkill());
                    }
                }

                Skill skill;
                for (Object obj : aColumnConfigSkills) {
                    skill = skills.get((String) obj);
                    if (skill != null && skill.getSkillGroup().getType().intValue() == 0 && !sList0.contains(skill)) {
                        sList0.add(skill);
                    }
                }

                // The primary skills tab is created only when the group does not have skills
                // enabled and at least one type-0 skill is about to be saved.
                if (!selectedGroup.isSkillsEnabled() && !sList0.isEmpty()) {
                    selectedGroup.createPrimarySkillsTab(context, daoSession);
                }
                // Called with the full list, existing plus new, even when that list is empty.
                selectedGroup.saveSkills(daoSession, sList0, true);

                for (GroupSkill groupSkill3 : (List<GroupSkill>) selectedGroup.getGroupSkillList()) {
                    if (groupSkill3.getSkill().getSkillGroup().getType().intValue() == 1) {
                        sList1.add(groupSkill3.getSkill());
                    }
                }

                for (Object obj : aColumnConfigSkills) {
                    skill = skills.get((String) obj);
                    if (skill != null && skill.getSkillGroup().getType().intValue() == 1 && !sList1.contains(skill)) {
                        sList1.add(skill);
                    }
                }

                // For type 1 the test is whether the specific skills tab exists, not an enabled
                // flag as for type 0.
                if (selectedGroup.getSpecificSkillsTab() == null && !sList1.isEmpty()) {
                    selectedGroup.createSecondarySkillsTab(context, daoSession);
                }
                selectedGroup.saveSpecificSkills(daoSession, sList1, true);
            }

            ArrayList<Standard> stList = new ArrayList();
            boolean noAttachedStandards = aColumnConfigStandards == null || aColumnConfigStandards.isEmpty();
            // Same scheme for standards: the group's existing standards plus each attached guid
            // that resolves to an imported standard. The standards tab is created only when
            // standards are not enabled and the list is not empty.
            if (hasAttachedStandards && !noAttachedStandards) {
                for (GroupStandard groupStandard2 : (List<GroupStandard>) selectedGroup.getGroupStandardList()) {
                    stList.add(groupStandard2.getStandard());
                }

                Standard standard;
                for (Object obj : aColumnConfigStandards) {
                    standard = standards.get((String) obj);
                    if (standard != null && !stList.contains(standard)) {
                        stList.add(standard);
                    }
                }

                if (!selectedGroup.isStandardsEnabled() && !stList.isEmpty()) {
                    selectedGroup.createStandardsTab(context, daoSession);
                }
                selectedGroup.saveStandards(daoSession, stList, true);
            }

            HashMap<String, Rubric> inserted_r = new HashMap<>();
            // Rubrics get consecutive positions after the current maximum: with a maximum of 2,
            // three imported rubrics get 3, 4 and 5.
            int rubricP = Rubric.getMaxPosition(rDao.loadAll()).intValue();

            rubricP++;
            if (aRubric != null && !aRubric.isEmpty()) {
                for (Object obj : aRubric) {
                    // Each rubric is rebuilt as new rows: the rubric first, then its rows with
                    // their standard and skill links, then its columns with values pointing to the
                    // new rows. The row map is filled before the columns are read, because values
                    // find their row by rubric_row_guid.
                    Rubric r = gson.fromJson(gson.toJson(obj), Rubric.class);
                    Rubric r2 = new Rubric();
                    r2.copyFrom(r);
                    r2.setPosition(rubricP++);
                    rDao.insert(r2);
                    inserted_r.put(r.getGuid(), r2);

                    LinkedTreeMap objRubric = (LinkedTreeMap) obj;
                    HashMap<String, RubricRow> inserted_row = new HashMap<>();

                    ArrayList auxList = (ArrayList) objRubric.get("rubricRows");
                    if (auxList != null && !auxList.isEmpty()) {
                        for (Object obj2 : auxList) {
                            RubricRow oRs = gson.fromJson(gson.toJson(obj2), RubricRow.class);
                            RubricRow rs = new RubricRow();
                            rs.copyFrom(oRs);
                            rs.setRubric(r2);
                            rrDao.insert(rs);

                            LinkedTreeMap objRubricRow = (LinkedTreeMap) obj2;
                            ArrayList auxStandardList = (ArrayList) objRubricRow.get("rubricRowStandards");
                            if (auxStandardList != null && !auxStandardList.isEmpty()) {
                                for (Object obj3 : auxStandardList) {
                                    RubricRowStandard odrs = gson.fromJson(gson.toJson(obj3), RubricRowStandard.class);
                                    RubricRowStandard drs = new RubricRowStandard();
                                    drs.copyFrom(odrs);
                                    // A standard guid not found among the imported standards still
                                    // inserts the link, with a null standard.
                                    drs.setStandard(standards.get(odrs.getStandardGuid()));
                                    drs.setRubricRow(rs);
                                    rrsDao2.insert(drs);
                                }
                            }

                            ArrayList auxSkillList = (ArrayList) objRubricRow.get("rubricRowSkills");
                            if (auxSkillList != null && !auxSkillList.isEmpty()) {
                                for (Object obj3 : auxSkillList) {
                                    RubricRowSkill odrSkill = gson.fromJson(gson.toJson(obj3), RubricRowSkill.class);
                                    RubricRowSkill drSkill = new RubricRowSkill();
                                    drSkill.copyFrom(odrSkill);
                                    drSkill.setSkill(skills.get(odrSkill.getSkillGuid()));
                                    drSkill.setRubricRow(rs);
                                    rrsDao.insert(drSkill);
                                }
                            }

                            // Registered under the exported row guid, which is the value that
                            // rubric values carry as rubric_row_guid.
                            inserted_row.put(oRs.getGuid(), rs);
                        }
                    }

                    auxList = (ArrayList) objRubric.get("rubricColumns");
                    if (auxList != null && !auxList.isEmpty()) {
                        for (Object obj4 : auxList) {
                            RubricColumn oRc = gson.fromJson(gson.toJson(obj4), RubricColumn.class);
                            RubricColumn rc = new RubricColumn();
                            rc.copyFrom(oRc);
                            rc.setRubric(r2);
                            rcDao.insert(rc);

                            ArrayList auxValueList = (ArrayList) ((LinkedTreeMap) obj4).get("rubricValues");
                            if (auxValueList != null && !auxValueList.isEmpty()) {
                                for (Object obj5 : auxValueList) {
                                    // A value whose row guid matches no imported row of this
                                    // rubric is inserted with no row.
                                    RubricRow crs = inserted_row.get(((LinkedTreeMap) obj5).get("rubric_row_guid"));
                                    RubricValue oRv = gson.fromJson(gson.toJson(obj5), RubricValue.class);
                                    RubricValue rv = new RubricValue();
                                    // Values are filled with copyValuesFrom, whereas every other
                                    // entity here is filled with copyFrom.
                                    rv.copyValuesFrom(oRv);
                                    rv.setRubricColumn(rc);
                                    rv.setRubricRow(crs);
                                    rvDao.insert(rv);
                                }
                            }
                        }
                    }

                    // As with mark types, a match from findExisting redirects the guid entry to
                    // the stored rubric and deletes the new copy, so columns with this rubric_guid
                    // link to the existing rubric.
                    Rubric itemRV = Rubric.findExisting(daoSession, r2);
                    if (itemRV != null) {
                        inserted_r.put(r.getGuid(), itemRV);
                        r2.deleteWithColumns();
                    }
                }
            }


            ArrayList<ColumnConfig> insertedColumns = new ArrayList<>();

            // Fills columnConfigs with exported column guid → new column, and insertedColumns with
            // every column created; the formula pass below uses both.
            importColumnConfigs(selectedGroup, columnConfigs, daoSession, aTab, markTypes, inserted_r, standards, skills, hasAttachedStandards, hasAttachedSkills, noAttachedStandards, noAttachedSkills, insertedColumns, fromImport, tab);

            // Point formulas at the guids of the newly inserted columns
            for (String guid : columnConfigs.keySet()) {

                // GuidPredicate selects, among the new columns, those it matches for this guid. In
                // each of their formulas, every occurrence of the exported guid text is replaced
                // by the guid of the column created from it.
                Collection sColumns = Collections2.filter(insertedColumns, new GuidPredicate(guid, (byte) 3));
                ColumnConfig replacementColumn = columnConfigs.get(guid);
                if (replacementColumn != null) {
                    Iterator it = sColumns.iterator();
                    while (it.hasNext()) {
                        ColumnConfig cc = (ColumnConfig) it.next();
                        // String.replace swaps every literal occurrence, so a formula that
                        // mentions exported guid A twice gets the new guid in both places; each
                        // change is saved at once.
                        cc.setFormula(cc.getFormula().replace(guid, replacementColumn.getGuid()));
                        cc.save();
                    }
                }

            }

            // After all inserts, each student group's marks are reset and recalculated, then the
            // whole group. This runs inside the transaction, so a failure here also undoes the
            // import.
            for (StudentGroup studentGroup : (List<StudentGroup>) selectedGroup.getStudentGroupList()) {
                studentGroup.resetMarks();
                studentGroup.recalculate();
            }

            selectedGroup.recalculateAll();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Creates tabs and columns for group from the exported tab list, skipping skill and standard
     * tabs. It first snapshots the group's type-0 skills, type-1 skills and standards, so
     * references added by columns are saved without duplicates. Each column's parent, mark type
     * and rubric are resolved through the guid maps, its standard and skill links are created when
     * both catalog maps are given, and its color and value ranges are copied. Every new column is
     * registered in columnConfigs by exported guid and appended to insertedColumns for the
     * caller's formula pass.
     */
    public static void importColumnConfigs(Group group, HashMap<String, ColumnConfig> columnConfigs, DaoSession daoSession, ArrayList aTab, HashMap<String, MarkType> markTypes, HashMap<String, Rubric> rubrics, HashMap<String, Standard> standards, HashMap<String, Skill> skills, boolean hasAttachedStandards, boolean hasAttachedSkills, boolean noAttachedStandards, boolean noAttachedSkills, ArrayList<ColumnConfig> insertedColumns, Integer targetCode, Tab targetTab) {
        // Weight given to a standard or skill link whose exported weight is null.
        String defaultWeight = "1";

        AdditioBaseDao crDao = daoSession.getColorRangeDao();
        AdditioBaseDao tDao = daoSession.getTabDao();
        AdditioBaseDao ccDao = daoSession.getColumnConfigDao();
        AdditioBaseDao vrDao = daoSession.getValueRangeDao();
        AdditioBaseDao ccsDao = daoSession.getColumnConfigStandardDao();
        AdditioBaseDao ccsDao2 = daoSession.getColumnConfigSkillDao();

        Map<String, Tab> tabs = new LinkedHashMap<>();

        ArrayList<Skill> sList0 = new ArrayList<>();
        ArrayList<Skill> sList1 = new ArrayList<>();
        ArrayList<Standard> stList = new ArrayList<>();

        for (GroupSkill groupSkill2 : (List<GroupSkill>) group.getGroupSkillList()) {
            if (groupSkill2.getSkill().getSkillGroup().getType().intValue() == 0) {
                sList0.add(groupSkill2.getSkill());
            }
        }

        for (GroupSkill groupSkill2 : (List<GroupSkill>) group.getGroupSkillList()) {
            if (groupSkill2.getSkill().getSkillGroup().getType().intValue() == 1) {
                sList1.add(groupSkill2.getSkill());
            }
        }

        for (GroupStandard groupStandard : (List<GroupStandard>) group.getGroupStandardList()) {
            stList.add(groupStandard.getStandard());
        }

        // The tab list is reset so the maximum position comes from a fresh read, which includes
        // tabs created earlier in the same transaction.
        group.resetTabList();

        // New tabs get positions after the current maximum. p grows for every regular exported
        // tab, even one that ends up reusing another tab, so positions can skip: tabs "A", "A",
        // "B" after a maximum of 2 give A position 3 and B position 5.
        int p = Tab.getMaxPosition(group.getTabList()).intValue() + 1;

        Tab presetTab = null;
        // With IMPORT_MODE_SELECTED_TAB or IMPORT_MODE_RECENT_TAB and a target tab, the columns of
        // every exported tab go into that one tab and no tab is created.
        if ((targetCode.equals(AppConstants.IMPORT_MODE_SELECTED_TAB) || targetCode.equals(AppConstants.IMPORT_MODE_RECENT_TAB)) && targetTab != null) {
            presetTab = targetTab;
        }

        for (Object objTab : aTab) {
            Tab oTab = gson.fromJson(gson.toJson(objTab), Tab.class);
            // Skill and standard tabs are not imported here
            if (oTab.isSkills() || oTab.isSpecificSkills() || oTab.isStandards()) {
                continue;
            }

            Tab tab2;
            // Otherwise a new tab is built from the exported one. In IMPORT_MODE_MERGE, an
            // existing tab with the same title is used instead. A tab still without an id, or any
            // tab in IMPORT_MODE_NEW_TABS, is inserted once per title within this call, and later
            // exported tabs with that title reuse it.
            if (presetTab == null) {
                tab2 = new Tab();
                tab2.copyFrom(oTab);
                tab2.setPosition(p++);
                tab2.setGroup(group);
                if (targetCode.equals(AppConstants.IMPORT_MODE_MERGE)) {
                    Tab existingTab = group.findTabByTitle(tab2.getTitle());
                    if (existingTab != null) {
                        tab2 = existingTab;
                    }
                }
                if (tab2.getId() == null || targetCode.equals(AppConstants.IMPORT_MODE_NEW_TABS)) {
                    if (tabs.containsKey(tab2.getTitle())) {
                        tab2 = tabs.get(tab2.getTitle());
                    } else {
                        tDao.insert(tab2);
                        tabs.put(tab2.getTitle(), tab2);
                    }
                }
            } else {
                tab2 = presetTab;
            }

            ArrayList auxColumnConfigs = (ArrayList) ((LinkedTreeMap) objTab).get("columnConfigs");
            // The next column position is read from the tab's current columns before its list is
            // reset; new columns follow it one by one.
            int cp = ColumnConfig.getMaxPosition(tab2.getColumnConfigs()).intValue() + 1;
            tab2.resetColumnConfigList();
            if (auxColumnConfigs != null && !auxColumnConfigs.isEmpty()) {
                for (Object objColumnConfig : auxColumnConfigs) {
                    ColumnConfig cc2 = gson.fromJson(gson.toJson(objColumnConfig), ColumnConfig.class);
                    ColumnConfig cc1 = new ColumnConfig();
                    cc1.copyFrom(cc2);
                    // Validation runs before the column is inserted, so a rejected formula is
                    // stored as null.
                    validateFormula(cc1);
                    cc1.setTab(tab2);

                    LinkedTreeMap ccMap = (LinkedTreeMap) objColumnConfig;
                    // A parent resolves only if it was imported earlier in this call, because
                    // columns are registered only after their insert; otherwise the column has no
                    // parent.
                    if (ccMap.containsKey("parent_column_config_guid")) {
                        ColumnConfig parent = columnConfigs.get((String) ccMap.get("parent_column_config_guid"));
                        if (parent != null) {
                            cc1.setParentColumnConfig(parent);
                        }
                    }
                    if (ccMap.containsKey("mark_type_guid")) {
                        MarkType markType = markTypes.get((String) ccMap.get("mark_type_guid"));
                        if (markType != null) {
                            cc1.setMarkType(markType);
                        }
                    }
                    if (ccMap.containsKey("rubric_guid")) {
                        Rubric rubric = rubrics.get((String) ccMap.get("rubric_guid"));
                        if (rubric != null) {
                            cc1.setRubric(rubric);
                        }
                    }

                    cc1.setPosition(cp++);
                    ccDao.insert(cc1);
                    // The key is the exported guid from cc2, so parent lookups and the formula
                    // pass both translate old guids to the new column.
                    columnConfigs.put(cc2.getGuid(), cc1);

                    // importStructureJson passes null maps for a bare planning list, and then no
                    // standard or skill link is created.
                    if (standards != null && skills != null) {
                        ArrayList auxStandards = (ArrayList) ccMap.get("columnConfigStandards");
                        if (auxStandards != null && !auxStandards.isEmpty()) {
                            for (Object objStandard : auxStandards) {
                                ColumnConfigStandard onCs = gson.fromJson(gson.toJson(objStandard), ColumnConfigStandard.class);
                                ColumnConfigStandard cs = new ColumnConfigStandard();
                                cs.copyFrom(onCs);
                                if (cs.getWeight() == null) {
                                    cs.setWeight(defaultWeight);
                                }
                                // Links are created unless "attachedStandards" was present but
                                // empty; with the key absent, or present with entries, the
                                // condition holds.
                                if (!hasAttachedStandards || !noAttachedStandards) {
                                    Standard standard = standards.get(onCs.getStandardGuid());
                                    if (standard == null) {
                                        continue;
                                    }
                                    // A standard not yet on the group is added and the whole list
                                    // is saved right away, so the group gains every standard its
                                    // imported columns use.
                                    if (!stList.contains(standard)) {
                                        stList.add(standard);
                                        group.saveStandards(daoSession, stList, true);
                                    }
                                    cs.setStandard(standard);
                                    cs.setColumnConfig(cc1);
                                    ccsDao.insert(cs);
                                }
                            }
                        }

                        ArrayList auxSkills = (ArrayList) ccMap.get("columnConfigSkills");
                        if (auxSkills != null && !auxSkills.isEmpty()) {
                            for (Object objSkill : auxSkills) {
                                ColumnConfigSkill onCs2 = gson.fromJson(gson.toJson(objSkill), ColumnConfigSkill.class);
                                ColumnConfigSkill cs2 = new ColumnConfigSkill();
                                cs2.copyFrom(onCs2);
                                if (cs2.getWeight() == null) {
                                    cs2.setWeight(defaultWeight);
                                }
                                // An unknown skill guid skips the link, and so does a skill whose
                                // group type is neither 0 nor 1.
                                Skill skill = skills.get(onCs2.getSkillGuid());
                                if (skill != null) {
                                    // Type-0 skills join the group through saveSkills and type-1
                                    // skills through saveSpecificSkills, each saved as soon as a
                                    // new one appears.
                                    if (skill.getSkillGroup().getType().intValue() == 0 && (!hasAttachedSkills || !noAttachedSkills)) {
                                        if (!sList0.contains(skill)) {
                                            sList0.add(skill);
                                            group.saveSkills(daoSession, sList0, true);
                                        }
                                        cs2.setSkill(skill);
                                        cs2.setColumnConfig(cc1);
                                        ccsDao2.insert(cs2);
                                    } else if (skill.getSkillGroup().getType().intValue() == 1 && (!hasAttachedSkills || !noAttachedSkills)) {
                                        if (!sList1.contains(skill)) {
                                            sList1.add(skill);
                                            group.saveSpecificSkills(daoSession, sList1, true);
                                        }
                                        cs2.setSkill(skill);
                                        cs2.setColumnConfig(cc1);
                                        ccsDao2.insert(cs2);
                                    }
                                }
                            }
                        }
                    }

                    // Color and value ranges are copied as new rows tied to the new column;
                    // exportStructure removes column_config_guid and column_config_id from them.
                    ArrayList auxColorRanges = (ArrayList) ccMap.get("colorRanges");
                    if (auxColorRanges != null && !auxColorRanges.isEmpty()) {
                        for (Object obj_c2 : auxColorRanges) {
                            ColorRange oCr = gson.fromJson(gson.toJson(obj_c2), ColorRange.class);
                            ColorRange cr = new ColorRange();
                            cr.copyFrom(oCr);
                            cr.setColumnConfig(cc1);
                            crDao.insert(cr);
                        }
                    }

                    AppFlags.getInstance().checkLicense(SyncClient.getUserConnector());
                    ArrayList auxValueRanges = (ArrayList) ccMap.get("valueRanges");
                    if (auxValueRanges != null && !auxValueRanges.isEmpty()) {
                        for (Object obj_c2 : auxValueRanges) {
                            ValueRange oVr = gson.fromJson(gson.toJson(obj_c2), ValueRange.class);
                            ValueRange vr = new ValueRange();
                            vr.copyFrom(oVr);
                            vr.setColumnConfig(cc1);
                            vrDao.insert(vr);
                        }
                    }

                    // Only regular columns are listed here, because skill and standard tabs were
                    // skipped above.
                    insertedColumns.add(cc1);
                }
            }
            // Reset again so the tab's column list reloads with the columns just inserted.
            tab2.resetColumnConfigList();
        }
    }

    /**
     * Imports the structure embedded in shared plannings and returns a map from exported column
     * guid to new column, merged across plannings. Its keys are the same strings
     * parsePlanningSection pairs with each activity, which saveSectionActivities looks up to link
     * activities to columns. Two inputs are accepted: an object with a "plannings" list and
     * optional "standardsData" and "skillsData", or a bare list of plannings without catalogs.
     * Each planning's tabs, mark types and rubrics go through importSharedStructure in its own
     * transaction; this method opens no transaction for the catalog imports.
     */
    public static HashMap<String, ColumnConfig> importStructureJson(DaoSession daoSession, FragmentActivity ctx, String jsonInputString, Group selectedGroup, Integer targetMode) {
        HashMap<String, ColumnConfig> configs = new HashMap<>();
        Tab tab = null;

        // The branch is chosen by a substring search over the whole text, so the word "plannings"
        // anywhere, even inside a value, selects the object form.
        if (jsonInputString.contains("plannings")) {
            Type typeMap = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> jsonS = gson.fromJson(jsonInputString, typeMap);

            List<Map> pLst = (List<Map>) jsonS.get("plannings");

            // For IMPORT_MODE_RECENT_TAB, every imported column goes into the tab titled with the
            // share_tab_import_recently string. If the group has no tab with that title, one is
            // created after its last tab.
            if (targetMode.equals(AppConstants.IMPORT_MODE_RECENT_TAB)) {
                String title = ctx.getString(R.string.share_tab_import_recently);
                tab = selectedGroup.findTabByTitle(title);
                if (tab == null) {
                    int position = Tab.getMaxPosition(selectedGroup.getTabList()).intValue() + 1;
                    tab = Tab.createDefault();
                    tab.setTitle(title);
                    tab.setGroup(selectedGroup);
                    tab.setPosition(position);
                    // The new tab is inserted through the application's session, not through the
                    // daoSession argument.
                    AppCommons appCommons = (AppCommons) ctx.getApplicationContext();
                    DaoSession s = appCommons.getDaoSession();
                    AdditioBaseDao tDao = s.getTabDao();
                    tDao.insert(tab);
                }
            }

            ArrayList aStandardGroup = new ArrayList();
            ArrayList aSkillGroup = new ArrayList();

            if (jsonS.containsKey("standardsData")) {
                aStandardGroup = (ArrayList) jsonS.get("standardsData");
            }

            if (jsonS.containsKey("skillsData")) {
                aSkillGroup = (ArrayList) jsonS.get("skillsData");
            }

            HashMap<String, SkillGroup> skillGroups = new HashMap<>();
            HashMap<String, Skill> skills = new HashMap<>();


            SkillGroup skillGroup;

            if (aSkillGroup != null && !aSkillGroup.isEmpty()) {
                // is0 and is1 record whether any imported skill group has type 0 or type 1, so
                // each skills tab is requested once after the loop rather than once per group.
                boolean is0 = false;
                boolean is1 = false;

                for (Object obj : aSkillGroup) {
                    skillGroup = importSkillGroup(daoSession, skillGroups, skills, (Map) obj);
                    skillGroup.resetSkillList();

                    if (!is0 && skillGroup.getType().intValue() == 0) {
                        is0 = true;
                    } else if (!is1 && skillGroup.getType().intValue() == 1) {
                        is1 = true;
                    }
                }

                // Requested whenever a type-0 group was imported, without checking here whether
                // the tab already exists; importTabs checks first.
                if (is0) {
                    selectedGroup.createPrimarySkillsTab(ctx, daoSession);
                }
                if (is1) {
                    selectedGroup.createSecondarySkillsTab(ctx, daoSession);
                }
            }

            HashMap<String, StandardGroup> standardGroups = new HashMap<>();
            HashMap<String, Standard> standards = new HashMap<>();
            HashMap<String, StandardSkill> standardSkills = new HashMap<>();

            StandardGroup standardGroup;

            if (aStandardGroup != null && !aStandardGroup.isEmpty()) {
                for (Object obj : aStandardGroup) {
                    standardGroup = importStandardGroup(daoSession, standardGroups, skills, standards, standardSkills, (Map) obj);
                    standardGroup.resetStandardList();
                }

                // The standards tab is requested whenever any standard group was imported, again
                // without an existence check here.
                selectedGroup.createStandardsTab(ctx, daoSession);
            }

            HashMap<String, ColumnConfig> toReplace;

            if (pLst != null && !pLst.isEmpty()) {
                for (Map plannigMap : pLst) {
                    // Each planning is serialized back to JSON and imported separately with the
                    // shared tab and catalogs; putAll lets a later planning's column replace an
                    // earlier one that has the same exported guid.
                    toReplace = importSharedStructure(ctx, gson.toJson(plannigMap), selectedGroup, targetMode, tab, standards, skills);
                    configs.putAll(toReplace);
                }
            }

        } else {
            // A bare JSON array parses into a list of LinkedTreeMap, which importSharedStructure
            // receives again as JSON text.
            List pLst = gson.fromJson(jsonInputString, List.class);

            if (targetMode.equals(AppConstants.IMPORT_MODE_RECENT_TAB)) {
                String title = ctx.getString(R.string.share_tab_import_recently);
                tab = selectedGroup.findTabByTitle(title);
                if (tab == null) {
                    int position = Tab.getMaxPosition(selectedGroup.getTabList()).intValue() + 1;
                    tab = Tab.createDefault();
                    tab.setTitle(title);
                    tab.setGroup(selectedGroup);
                    tab.setPosition(position);
                    AppCommons appCommons = (AppCommons) ctx.getApplicationContext();
                    DaoSession s = appCommons.getDaoSession();
                    AdditioBaseDao tDao = s.getTabDao();
                    tDao.insert(tab);
                }
            }

            if (pLst != null && !pLst.isEmpty()) {
                for (Object planningMap : pLst) {

                    // The bare list has no catalogs, so null maps are passed and no standard or
                    // skill link is created for these plannings.
                    HashMap<String, ColumnConfig> toReplace = importSharedStructure(ctx, gson.toJson(planningMap), selectedGroup, targetMode, tab, null, null);
                    configs.putAll(toReplace);
                }
            }
        }

        return configs;
    }

    /**
     * This imports one planning's structure (mark types, rubrics and tabs) in its own transaction.
     * It returns the exported-guid to new column map. An exception is printed, rolled back and
     * rethrown.
     */
    public static HashMap<String, ColumnConfig> importSharedStructure(Context context, String jsonString, Group selectedGroup, int fromImport, Tab tab, HashMap<String, Standard> indexedStandards, HashMap<String, Skill> indexedSkills) {

        // One planning's structure is read from "tabs", "markTypes" and "rubrics" only; skill and
        // standard catalogs come from the caller as indexedStandards and indexedSkills, already
        // keyed by exported guid.
        AppCommons appCommons = (AppCommons) context.getApplicationContext();
        DaoSession daoSession = appCommons.getDaoSession();
        SQLiteDatabase db = daoSession.getDatabase();
        HashMap<String, ColumnConfig> columnConfigs = new HashMap<>();

        ArrayList aTab = new ArrayList();
        ArrayList oMt = new ArrayList();
        ArrayList or = new ArrayList();

        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();

        Map jsonObject = gson.fromJson(jsonString, typeMap);
        if (jsonObject.containsKey("tabs")) {
            aTab = (ArrayList) jsonObject.get("tabs");
        }

        if (jsonObject.containsKey("markTypes")) {
            oMt = (ArrayList) jsonObject.get("markTypes");
        }

        if (jsonObject.containsKey("rubrics")) {
            or = (ArrayList) jsonObject.get("rubrics");
        }

        AbstractDao mtDao = daoSession.getMarkTypeDao();
        RubricDao rDao = daoSession.getRubricDao();
        AdditioBaseDao rrDao = daoSession.getRubricRowDao();
        AdditioBaseDao rrsDao = daoSession.getRubricRowSkillDao();
        AdditioBaseDao rrsDao2 = daoSession.getRubricRowStandardDao();
        AdditioBaseDao rcDao = daoSession.getRubricColumnDao();
        AdditioBaseDao rvDao = daoSession.getRubricValueDao();

        db.beginTransaction();
        try {
            MarkType markType;
            HashMap<String, MarkType> markTypes = new HashMap<>();
            // As in importStructure, every mark type of this planning shares position max+1.
            Integer mtP = MarkType.getMaxPosition(mtDao.loadAll()).intValue();
            mtP++;

            if (oMt != null && !oMt.isEmpty()) {
                for (Object obj : oMt) {
                    markType = importMarkType(daoSession, markTypes, (Map) obj);
                    markType.setPosition(mtP);
                    markType.save();
                }
            }

            HashMap<String, Rubric> inserted_r = new HashMap<>();
            // Rubric positions follow the current maximum one by one.
            int p = Rubric.getMaxPosition(rDao.loadAll()).intValue();

            p++;
            if (or != null && !or.isEmpty()) {
                for (Object obj2 : or) {
                    Rubric r = gson.fromJson(gson.toJson(obj2), Rubric.class);
                    Rubric r2 = new Rubric();
                    r2.copyFrom(r);
                    r2.setPosition(p++);
                    rDao.insert(r2);
                    inserted_r.put(r.getGuid(), r2);

                    LinkedTreeMap objRubric = (LinkedTreeMap) obj2;
                    HashMap<String, RubricRow> inserted_row = new HashMap<>();

                    ArrayList auxList = (ArrayList) objRubric.get("rubricRows");
                    if (auxList != null && !auxList.isEmpty()) {
                        for (Object obj3 : auxList) {
                            RubricRow oRs = gson.fromJson(gson.toJson(obj3), RubricRow.class);
                            RubricRow rs = new RubricRow();
                            rs.copyFrom(oRs);
                            rs.setRubric(r2);
                            rrDao.insert(rs);
                            // Row standard and skill links are created only when both catalog maps
                            // were given.
                            if (indexedStandards != null && indexedSkills != null) {
                                LinkedTreeMap objRubricRow = (LinkedTreeMap) obj3;
                                ArrayList auxStandardList = (ArrayList) objRubricRow.get("rubricRowStandards");
                                if (auxStandardList != null && !auxStandardList.isEmpty()) {
                                    for (Object obj4 : auxStandardList) {
                                        RubricRowStandard odrs = gson.fromJson(gson.toJson(obj4), RubricRowStandard.class);
                                        RubricRowStandard drs = new RubricRowStandard();
                                        drs.copyFrom(odrs);
                                        drs.setStandard(indexedStandards.get(odrs.getStandardGuid()));
                                        drs.setRubricRow(rs);
                                        rrsDao2.insert(drs);
                                    }
                                }

                                ArrayList auxSkillList = (ArrayList) objRubricRow.get("rubricRowSkills");
                                if (auxSkillList != null && !auxSkillList.isEmpty()) {
                                    for (Object obj5 : auxSkillList) {
                                        RubricRowSkill odrSkill = gson.fromJson(gson.toJson(obj5), RubricRowSkill.class);
                                        RubricRowSkill drSkill = new RubricRowSkill();
                                        drSkill.copyFrom(odrSkill);
                                        drSkill.setSkill(indexedSkills.get(odrSkill.getSkillGuid()));
                                        drSkill.setRubricRow(rs);
                                        rrsDao.insert(drSkill);
                                    }
                                }
                            }

                            inserted_row.put(oRs.getGuid(), rs);
                        }
                    }

                    auxList = (ArrayList) objRubric.get("rubricColumns");
                    if (auxList != null && !auxList.isEmpty()) {
                        for (Object obj4 : auxList) {
                            RubricColumn oRc = gson.fromJson(gson.toJson(obj4), RubricColumn.class);
                            RubricColumn rc = new RubricColumn();
                            rc.copyFrom(oRc);
                            rc.setRubric(r2);
                            rcDao.insert(rc);
                            ArrayList auxValueList = (ArrayList) ((LinkedTreeMap) obj4).get("rubricValues");
                            if (auxValueList != null && !auxValueList.isEmpty()) {
                                for (Object obj5 : auxValueList) {
                                    RubricRow crs = inserted_row.get(((LinkedTreeMap) obj5).get("rubric_row_guid"));
                                    RubricValue oRv = gson.fromJson(gson.toJson(obj5), RubricValue.class);
                                    RubricValue rv = new RubricValue();
                                    rv.copyValuesFrom(oRv);
                                    rv.setRubricColumn(rc);
                                    rv.setRubricRow(crs);
                                    rvDao.insert(rv);
                                }
                            }
                        }
                    }

                    // A matching stored rubric takes over this rubric's guid entry, and the new
                    // copy is deleted.
                    Rubric itemRV = Rubric.findExisting(daoSession, r2);
                    if (itemRV != null) {
                        inserted_r.put(r.getGuid(), itemRV);
                        r2.deleteWithColumns();
                    }
                }
            }

            ArrayList<ColumnConfig> insertedColumns = new ArrayList<>();
            // All four attachment flags are false, so (!has || !no) always holds in
            // importColumnConfigs, and every standard and skill link whose guid resolves is
            // created and added to the group.
            importColumnConfigs(selectedGroup, columnConfigs, daoSession, aTab, markTypes, inserted_r, indexedStandards, indexedSkills, false, false, false, false, insertedColumns, fromImport, tab);

            for (String guid : columnConfigs.keySet()) {
                // Same formula rewrite as in importStructure: every column GuidPredicate matches
                // for an exported guid gets that guid replaced by its new column's guid.
                Collection sColumns = Collections2.filter(insertedColumns, new GuidPredicate(guid, (byte) 5));
                ColumnConfig replacementColumn = columnConfigs.get(guid);

                Iterator it = sColumns.iterator();
                while (it.hasNext()) {
                    ColumnConfig cc = (ColumnConfig) it.next();
                    cc.setFormula(cc.getFormula().replace(guid, replacementColumn.getGuid()));
                    cc.save();
                }
            }

            // Recalculation runs once per planning, since importStructureJson sends each planning
            // through here separately.
            for (StudentGroup studentGroup : (List<StudentGroup>) selectedGroup.getStudentGroupList()) {
                studentGroup.resetMarks();
                studentGroup.recalculate();
            }

            selectedGroup.recalculateAll();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            db.endTransaction();
        }

        return columnConfigs;
    }

    /**
     * Imports rubrics from either an object with a "rubrics" list and optional catalogs, or a bare
     * list of rubrics. It returns the last rubric created, or null when there was none. Each form
     * runs in its own transaction; an exception is printed, the transaction rolls back, and the
     * method returns normally. Positions follow the current maximum, and a rubric matching a
     * stored one through findExisting is deleted after its import.
     */
    public static Rubric importRubrics(DaoSession daoSession, String json) {
        // A local Gson with the same settings as the static field.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
                .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
                .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
                .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy()).create();

        SQLiteDatabase db;

        Rubric importedR = null;

        db = daoSession.getDatabase();

        // Substring test again: "rubrics" anywhere in the text selects the object form.
        if (json.contains("rubrics")) {
            RubricDao rDao = daoSession.getRubricDao();

            AdditioBaseDao rrDao = daoSession.getRubricRowDao();
            AdditioBaseDao rcDao = daoSession.getRubricColumnDao();
            AdditioBaseDao rvDao = daoSession.getRubricValueDao();

            AdditioBaseDao rs2Dao = daoSession.getRubricRowStandardDao();
            AdditioBaseDao rskillDao = daoSession.getRubricRowSkillDao();

            // Positions are computed before the transaction starts, from all stored rubrics.
            int p = Rubric.getMaxPosition(rDao.loadAll()).intValue() + 1;
            db.beginTransaction();
            try {
                Type typeList = new TypeToken<Map<String, Object>>() {
                }.getType();

                Map jsonObj = gson.fromJson(json, typeList);
                List aR = (List) jsonObj.get("rubrics");
                ArrayList aStandardGroup = new ArrayList();
                ArrayList aSkillGroup = new ArrayList();

                if (jsonObj.containsKey("standardsData")) {
                    aStandardGroup = (ArrayList) jsonObj.get("standardsData");
                }

                if (jsonObj.containsKey("skillsData")) {
                    aSkillGroup = (ArrayList) jsonObj.get("skillsData");
                }

                HashMap<String, SkillGroup> skillGroups = new HashMap<>();
                HashMap<String, Skill> skillMap = new HashMap<>();

                // Skill groups are imported before standard groups because standards resolve their
                // skill links through skillMap.
                if (aSkillGroup != null && !aSkillGroup.isEmpty()) {
                    int boundary = aSkillGroup.size();
                    for (int i = 0; i < boundary; i++) {
                        importSkillGroup(daoSession, skillGroups, skillMap, (Map) aSkillGroup.get(i)).resetSkillList();
                    }
                }

                HashMap<String, StandardGroup> standardGroups = new HashMap<>();
                HashMap<String, Standard> standardMap = new HashMap<>();
                HashMap<String, StandardSkill> standardSkillMap = new HashMap<>();

                if (aStandardGroup != null && !aStandardGroup.isEmpty()) {
                    int boundary = aStandardGroup.size();
                    for (int i = 0; i < boundary; i++) {
                        importStandardGroup(daoSession, standardGroups, skillMap, standardMap, standardSkillMap, (Map) aStandardGroup.get(i)).resetStandardList();
                    }
                }

                if (aR != null && !aR.isEmpty()) {
                    for (Object obj : aR) {
                        Rubric or = gson.fromJson(gson.toJson(obj), Rubric.class);

                        // importedR is replaced for every rubric, so only the last one is
                        // returned.
                        importedR = new Rubric();
                        importedR.copyFrom(or);
                        importedR.setPosition(p++);
                        rDao.insert(importedR);

                        LinkedTreeMap temp = (LinkedTreeMap) obj;
                        HashMap<String, RubricRow> inserted_row = new HashMap();

                        ArrayList rubricRows = (ArrayList) temp.get("rubricRows");
                        if (rubricRows != null && !rubricRows.isEmpty()) {
                            for (Object r2 : rubricRows) {
                                RubricRow oRs = gson.fromJson(gson.toJson(r2), RubricRow.class);
                                RubricRow rs = new RubricRow();
                                rs.copyFrom(oRs);
                                rs.setRubric(importedR);
                                rrDao.insert(rs);
                                LinkedTreeMap objRubricRow = (LinkedTreeMap) r2;
                                ArrayList standardsLst = (ArrayList) objRubricRow.get("rubricRowStandards");
                                if (standardsLst != null && !standardsLst.isEmpty()) {
                                    for (Object obj2 : standardsLst) {
                                        RubricRowStandard odrs = gson.fromJson(gson.toJson(obj2), RubricRowStandard.class);
                                        RubricRowStandard drs = new RubricRowStandard();
                                        drs.copyFrom(odrs);
                                        // Links resolve through the maps built from this JSON's
                                        // own catalogs; an unknown guid leaves the link without
                                        // its standard or skill.
                                        drs.setStandard(standardMap.get(odrs.getStandardGuid()));
                                        drs.setRubricRow(rs);
                                        rs2Dao.insert(drs);
                                    }
                                }
                                ArrayList sktent = (ArrayList) objRubricRow.get("rubricRowSkills");
                                if (sktent != null && !sktent.isEmpty()) {
                                    for (Object obj5 : sktent) {
                                        RubricRowSkill odrSkill = gson.fromJson(gson.toJson(obj5), RubricRowSkill.class);
                                        RubricRowSkill drSkill = new RubricRowSkill();
                                        drSkill.copyFrom(odrSkill);
                                        drSkill.setSkill(skillMap.get(odrSkill.getSkillGuid()));
                                        drSkill.setRubricRow(rs);
                                        rskillDao.insert(drSkill);
                                    }
                                }

                                inserted_row.put(oRs.getGuid(), rs);
                            }
                        }

                        ArrayList rubricColumns = (ArrayList) temp.get("rubricColumns");
                        if (rubricColumns != null && !rubricColumns.isEmpty()) {
                            for (Object c : rubricColumns) {
                                RubricColumn oRc = gson.fromJson(gson.toJson(c), RubricColumn.class);
                                RubricColumn rc = new RubricColumn();
                                rc.copyFrom(oRc);
                                rc.setRubric(importedR);
                                rcDao.insert(rc);

                                ArrayList rubricValues = (ArrayList) ((LinkedTreeMap) c).get("rubricValues");
                                if (rubricValues != null && !rubricValues.isEmpty()) {
                                    for (Object obj4 : rubricValues) {
                                        RubricRow crs = inserted_row.get(((LinkedTreeMap) obj4).get("rubric_row_guid"));
                                        RubricValue oRv = gson.fromJson(gson.toJson(obj4), RubricValue.class);
                                        RubricValue rv = new RubricValue();
                                        rv.copyValuesFrom(oRv);
                                        rv.setRubricColumn(rc);
                                        rv.setRubricRow(crs);
                                        rvDao.insert(rv);
                                    }
                                }
                            }
                        }

                        // No guid map is updated here; when a match exists, the new copy is simply
                        // deleted.
                        if (Rubric.findExisting(daoSession, importedR) != null) {
                            importedR.deleteWithColumns();
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // Printed and not rethrown; the transaction ends without success, so every rubric
                // of this call is rolled back.
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }

        } else {
            // The bare list form has no catalogs, so rows are created without standard or skill
            // links.
            RubricDao rDao = daoSession.getRubricDao();
            AdditioBaseDao rrDao = daoSession.getRubricRowDao();
            AdditioBaseDao rcDao = daoSession.getRubricColumnDao();
            AdditioBaseDao rvDao = daoSession.getRubricValueDao();

            RubricRow rs;

            int p = Rubric.getMaxPosition(rDao.loadAll()).intValue() + 1;

            db.beginTransaction();

            try {
                List aR = gson.fromJson(json, List.class);

                if (aR != null && !aR.isEmpty()) {
                    for (Object obj : aR) {
                        Rubric or = gson.fromJson(gson.toJson(obj), Rubric.class);

                        importedR = new Rubric();
                        importedR.copyFrom(or);
                        importedR.setPosition(p++);
                        rDao.insert(importedR);

                        LinkedTreeMap temp = (LinkedTreeMap) obj;
                        HashMap<String, RubricRow> inserted_row = new HashMap();

                        ArrayList rubricRows = (ArrayList) temp.get("rubricRows");
                        if (rubricRows != null && !rubricRows.isEmpty()) {
                            for (Object r2 : rubricRows) {
                                RubricRow oRs = gson.fromJson(gson.toJson(r2), RubricRow.class);
                                rs = new RubricRow();
                                rs.copyFrom(oRs);
                                rs.setRubric(importedR);
                                rrDao.insert(rs);

                                inserted_row.put(oRs.getGuid(), rs);
                            }
                        }

                        ArrayList rubricColumns = (ArrayList) temp.get("rubricColumns");
                        if (rubricColumns != null && !rubricColumns.isEmpty()) {
                            for (Object c : rubricColumns) {
                                RubricColumn oRc = gson.fromJson(gson.toJson(c), RubricColumn.class);
                                RubricColumn rc = new RubricColumn();
                                rc.copyFrom(oRc);
                                rc.setRubric(importedR);
                                rcDao.insert(rc);
                                ArrayList rubricValues = (ArrayList) ((LinkedTreeMap) c).get("rubricValues");
                                if (rubricValues != null && !rubricValues.isEmpty()) {
                                    for (Object obj2 : rubricValues) {
                                        // rs is reused for the value's row lookup; an unknown
                                        // rubric_row_guid gives a value with no row.
                                        rs = inserted_row.get(((LinkedTreeMap) obj2).get("rubric_row_guid"));
                                        RubricValue oRv = gson.fromJson(gson.toJson(obj2), RubricValue.class);
                                        RubricValue rv = new RubricValue();
                                        rv.copyValuesFrom(oRv);
                                        rv.setRubricColumn(rc);
                                        rv.setRubricRow(rs);
                                        rvDao.insert(rv);
                                    }
                                }
                            }

                        }

                        if (Rubric.findExisting(daoSession, importedR) != null) {
                            importedR.deleteWithColumns();
                        }
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        return importedR;
    }

    /**
     * Finds or creates a skill group and its skills from an exported map, filling skillGroups and
     * skills with the stored entities keyed by exported guid. A group that SkillGroup.findExisting
     * matches is reused instead of inserted, and skills are matched the same way with
     * Skill.findExisting. Importing the same catalog twice therefore reuses stored rows wherever
     * those lookups match. Returns the stored group, existing or new. It opens no transaction, and
     * callers reset the returned group's skill list afterwards.
     */
    public static SkillGroup importSkillGroup(DaoSession daoSession, HashMap<String, SkillGroup> skillGroups, HashMap<String, Skill> skills, Map nSkillGroup) {
        AdditioBaseDao skDao = daoSession.getSkillGroupDao();
        AdditioBaseDao sDao = daoSession.getSkillDao();

        SkillGroup orSkillGroup = gson.fromJson(gson.toJson(nSkillGroup), SkillGroup.class);
        SkillGroup rSkillGroup = new SkillGroup();
        rSkillGroup.copyFrom(orSkillGroup);

        // A missing position is set to 0 before the lookup and the insert.
        if (rSkillGroup.getPosition() == null) {
            rSkillGroup.setPosition(0);
        }

        SkillGroup sBD = SkillGroup.findExisting(daoSession, rSkillGroup);
        if (sBD != null) {
            skillGroups.put(orSkillGroup.getGuid(), sBD);
        } else {
            skDao.insert(rSkillGroup);
            skillGroups.put(orSkillGroup.getGuid(), rSkillGroup);
        }

        // Re-read from the map so the skills below attach to the stored group, whether it was
        // found or just inserted.
        rSkillGroup = skillGroups.get(orSkillGroup.getGuid());

        Skill skill;
        Skill orSkill;
        Skill sBD2;

        ArrayList dtAttr2 = (ArrayList) ((LinkedTreeMap) nSkillGroup).get("skills");
        if (dtAttr2 != null && !dtAttr2.isEmpty()) {
            for (Object obj : dtAttr2) {
                orSkill = gson.fromJson(gson.toJson(obj), Skill.class);
                skill = new Skill();
                skill.copyFrom(orSkill);
                // The group id is set before Skill.findExisting runs; the group object itself is
                // set only when the skill is inserted.
                skill.setSkillGroupId(rSkillGroup.getId());
                sBD2 = Skill.findExisting(daoSession, skill);
                if (sBD2 != null) {
                    skill = sBD2;
                } else {
                    skill.setSkillGroup(rSkillGroup);
                    sDao.insert(skill);
                }

                // The exported skill guid maps to the stored skill, existing or new, which is what
                // standards and columns resolve against.
                skills.put(orSkill.getGuid(), skill);
            }
        }
        return rSkillGroup;
    }

    /**
     * Finds or creates a standard group, its standards and each standard's skill links, recording
     * all of them by exported guid. Skills must already be filled from the same import, because
     * every standard skill looks up its skill there. An unknown skill guid, or a standard guid not
     * yet in standards, throws NullPointerException at getId. Groups, standards and links are each
     * reused when their findExisting matches. Returns the stored group.
     */
    public static StandardGroup importStandardGroup(DaoSession daoSession, HashMap<String, StandardGroup> standardGroups, HashMap<String, Skill> skills, HashMap<String, Standard> standards, HashMap<String, StandardSkill> standardSkills, Map nStandardGroup) {
        AdditioBaseDao sgDao = daoSession.getStandardGroupDao();
        AdditioBaseDao sDao = daoSession.getStandardDao();
        AdditioBaseDao ssDao = daoSession.getStandardSkillDao();

        StandardGroup orStandardGroup = gson.fromJson(gson.toJson(nStandardGroup), StandardGroup.class);
        StandardGroup rStandardGroup = new StandardGroup();
        rStandardGroup.copyFrom(orStandardGroup);

        if (rStandardGroup.getPosition() == null) {
            rStandardGroup.setPosition(0);
        }

        StandardGroup sBD = StandardGroup.findExisting(daoSession, rStandardGroup);
        if (sBD != null) {
            standardGroups.put(orStandardGroup.getGuid(), sBD);
        } else {
            sgDao.insert(rStandardGroup);
            standardGroups.put(orStandardGroup.getGuid(), rStandardGroup);
        }

        rStandardGroup = standardGroups.get(orStandardGroup.getGuid());

        Standard standard;
        Standard orStandard;
        Standard sBD2;
        StandardSkill orStandardSkill;
        StandardSkill standardSkill;
        ArrayList standardSkills2;
        Skill orSkill;
        StandardSkill sBD3;
        ArrayList aStandards = (ArrayList) ((LinkedTreeMap) nStandardGroup).get("standards");
        if (aStandards != null && !aStandards.isEmpty()) {
            for (Object obj : aStandards) {
                orStandard = gson.fromJson(gson.toJson(obj), Standard.class);
                standard = new Standard();
                standard.copyFrom(orStandard);
                standard.setStandardGroupId(rStandardGroup.getId());
                sBD2 = Standard.findExisting(daoSession, standard);
                if (sBD2 != null) {
                    standard = sBD2;
                } else {
                    standard.setStandardGroup(rStandardGroup);
                    sDao.insert(standard);
                }

                // Registered before its skill links are read, so links naming this standard's guid
                // resolve to the stored standard.
                standards.put(orStandard.getGuid(), standard);

                standardSkills2 = (ArrayList) ((LinkedTreeMap) obj).get("standardSkills");
                if (standardSkills2 != null && !standardSkills2.isEmpty()) {
                    for (Object obj2 : standardSkills2) {
                        orStandardSkill = gson.fromJson(gson.toJson(obj2), StandardSkill.class);
                        standardSkill = new StandardSkill();
                        standardSkill.copyFrom(orStandardSkill);
                        // The variable now holds the stored standard that the link names, normally
                        // the one just registered above.
                        orStandard = standards.get(orStandardSkill.getStandardGuid());
                        orSkill = skills.get(orStandardSkill.getSkillGuid());
                        // Ids are set before StandardSkill.findExisting runs; the objects are set
                        // only when a new link is inserted.
                        standardSkill.setStandardId(orStandard.getId());
                        standardSkill.setSkillId(orSkill.getId());
                        sBD3 = StandardSkill.findExisting(daoSession, standardSkill);
                        if (sBD3 != null) {
                            standardSkill = sBD3;
                        } else {
                            standardSkill.setStandard(orStandard);
                            standardSkill.setSkill(orSkill);
                            ssDao.insert(standardSkill);
                        }

                        standardSkills.put(orStandardSkill.getGuid(), standardSkill);
                    }
                }
            }
        }
        return rStandardGroup;
    }

    /**
     * Parses a shared structure and imports it into selectedGroup. With a "version" key it handles
     * version 1 itself, using importTabs so that skill and standard tabs are imported too; without
     * the key it hands the parsed map to importStructure. The version path imports mark types,
     * skill groups, standard groups and rubrics, then tabs, then rewrites formulas and
     * recalculates. All of this runs in one transaction, which is rolled back and rethrown on
     * failure.
     */
    public static void importVersionedStructure(Context context, String jsonSource, Group selectedGroup, int fromImport, Tab tab) {
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();

        Map jsonS;

        jsonS = gson.fromJson(jsonSource, typeMap);


        if (jsonS.containsKey("version")) {
            // Gson parses JSON numbers in an Object map as Double, and intValue truncates. 1.0 and
            // 1.9 give 1 and are imported; 2.0 throws AppStateException naming version 2; 0.5
            // gives 0, which returns without importing anything.
            Double vDouble = (Double) jsonS.get("version");
            int version = vDouble.intValue();

            if (version > 1) {
                String message = "Shared structure Version " + version + " is not yet supported";
                throw new AppStateException(message);
            }
            if (version != 1) {
                return;
            }

            AppCommons appCommons = (AppCommons) context.getApplicationContext();
            DaoSession s = appCommons.getDaoSession();
            SQLiteDatabase db = s.getDatabase();

            HashMap<String, ColumnConfig> cc = new HashMap<>();
            ArrayList aTabs = new ArrayList();
            ArrayList aMarkType = new ArrayList();
            ArrayList aRubrics = new ArrayList();
            ArrayList aStandards = new ArrayList();
            ArrayList aSkills = new ArrayList();

            // Missing keys leave empty lists; this format reads no attached-skills or
            // attached-standards lists.
            if (jsonS.containsKey("tabs")) {
                aTabs = (ArrayList) jsonS.get("tabs");
            }
            if (jsonS.containsKey("markTypes")) {
                aMarkType = (ArrayList) jsonS.get("markTypes");
            }
            if (jsonS.containsKey("rubrics")) {
                aRubrics = (ArrayList) jsonS.get("rubrics");
            }
            if (jsonS.containsKey("standardsData")) {
                aStandards = (ArrayList) jsonS.get("standardsData");
            }
            if (jsonS.containsKey("skillsData")) {
                aSkills = (ArrayList) jsonS.get("skillsData");
            }

            AbstractDao mtDao = s.getMarkTypeDao();
            RubricDao rDao = s.getRubricDao();
            AdditioBaseDao rrDao = s.getRubricRowDao();
            AdditioBaseDao rrsDao = s.getRubricRowSkillDao();
            AdditioBaseDao rrsDao2 = s.getRubricRowStandardDao();
            AdditioBaseDao rcDao = s.getRubricColumnDao();
            AdditioBaseDao rvDao = s.getRubricValueDao();

            db.beginTransaction();

            try {
                HashMap<String, MarkType> markTypes = new HashMap<>();
                MarkType mt2;
                // Every mark type again shares position max+1.
                Integer mtP = MarkType.getMaxPosition(mtDao.loadAll()).intValue();
                mtP++;
                if (aMarkType != null && !aMarkType.isEmpty()) {
                    for (Object obj : aMarkType) {
                        mt2 = importMarkType(s, markTypes, (Map) obj);
                        mt2.setPosition(mtP);
                        mt2.save();
                    }
                }

                HashMap<String, SkillGroup> skillGroups = new HashMap<>();
                HashMap<String, Skill> skills = new HashMap<>();


                SkillGroup skillGroup;

                // Skill groups come before standard groups so standard skill links can resolve
                // their skills.
                if (aSkills != null && !aSkills.isEmpty()) {
                    for (Object obj : aSkills) {
                        skillGroup = importSkillGroup(s, skillGroups, skills, (Map) obj);
                        skillGroup.resetSkillList();
                    }

                }

                HashMap<String, StandardGroup> standardGroups = new HashMap<>();
                HashMap<String, Standard> standards = new HashMap<>();
                HashMap<String, StandardSkill> standardSkills = new HashMap<>();


                StandardGroup standardGroup;

                if (aStandards != null && !aStandards.isEmpty()) {
                    for (Object obj : aStandards) {
                        standardGroup = importStandardGroup(s, standardGroups, skills, standards, standardSkills, (Map) obj);
                        standardGroup.resetStandardList();
                    }
                }

                HashMap<String, Rubric> inserted_r = new HashMap<>();

                int p = Rubric.getMaxPosition(rDao.loadAll()).intValue();
                p++;
                if (aRubrics != null && !aRubrics.isEmpty()) {
                    for (Object obj : aRubrics) {
                        Rubric r = gson.fromJson(gson.toJson(obj), Rubric.class);
                        Rubric r2 = new Rubric();
                        r2.copyFrom(r);
                        r2.setPosition(p++);
                        rDao.insert(r2);
                        inserted_r.put(r.getGuid(), r2);

                        LinkedTreeMap objRubric = (LinkedTreeMap) obj;
                        HashMap<String, RubricRow> inserted_row = new HashMap<>();

                        ArrayList auxList = (ArrayList) objRubric.get("rubricRows");
                        if (auxList != null && !auxList.isEmpty()) {
                            for (Object obj2 : auxList) {
                                RubricRow oRs = gson.fromJson(gson.toJson(obj2), RubricRow.class);
                                RubricRow rs = new RubricRow();
                                rs.copyFrom(oRs);
                                rs.setRubric(r2);
                                rrDao.insert(rs);
                                LinkedTreeMap objRubricRow = (LinkedTreeMap) obj2;
                                ArrayList auxStandardList = (ArrayList) objRubricRow.get("rubricRowStandards");
                                if (auxStandardList != null && !auxStandardList.isEmpty()) {
                                    for (Object obj3 : auxStandardList) {
                                        RubricRowStandard odrs = gson.fromJson(gson.toJson(obj3), RubricRowStandard.class);
                                        RubricRowStandard drs = new RubricRowStandard();
                                        drs.copyFrom(odrs);
                                        drs.setStandard(standards.get(odrs.getStandardGuid()));
                                        drs.setRubricRow(rs);
                                        rrsDao2.insert(drs);
                                    }
                                }

                                ArrayList auxSkillList = (ArrayList) objRubricRow.get("rubricRowSkills");
                                if (auxSkillList != null && !auxSkillList.isEmpty()) {
                                    for (Object obj30 : auxSkillList) {
                                        RubricRowSkill odrSkill = gson.fromJson(gson.toJson(obj30), RubricRowSkill.class);
                                        RubricRowSkill drSkill = new RubricRowSkill();
                                        drSkill.copyFrom(odrSkill);
                                        drSkill.setSkill(skills.get(odrSkill.getSkillGuid()));
                                        drSkill.setRubricRow(rs);
                                        rrsDao.insert(drSkill);
                                    }

                                }

                                inserted_row.put(oRs.getGuid(), rs);
                            }
                        }
                        auxList = (ArrayList) objRubric.get("rubricColumns");
                        if (auxList != null && !auxList.isEmpty()) {
                            for (Object obj2 : auxList) {
                                RubricColumn oRc = gson.fromJson(gson.toJson(obj2), RubricColumn.class);
                                RubricColumn rc = new RubricColumn();
                                rc.copyFrom(oRc);
                                rc.setRubric(r2);
                                rcDao.insert(rc);

                                ArrayList auxValueList = (ArrayList) ((LinkedTreeMap) obj2).get("rubricValues");
                                if (auxValueList != null && !auxValueList.isEmpty()) {
                                    for (Object obj4 : auxValueList) {
                                        RubricRow crs = inserted_row.get(((LinkedTreeMap) obj4).get("rubric_row_guid"));
                                        RubricValue oRv = gson.fromJson(gson.toJson(obj4), RubricValue.class);
                                        RubricValue rv = new RubricValue();
                                        rv.copyValuesFrom(oRv);
                                        rv.setRubricColumn(rc);
                                        rv.setRubricRow(crs);
                                        rvDao.insert(rv);
                                    }
                                }
                            }
                        }

                        Rubric itemRV = Rubric.findExisting(s, r2);
                        if (itemRV != null) {
                            inserted_r.put(r.getGuid(), itemRV);
                            r2.deleteWithColumns();
                        }

                    }
                }

                ArrayList<ColumnConfig> columnConfigs = new ArrayList<>();

                // Unlike importColumnConfigs, importTabs also fills the group's skill and standard
                // tabs, and it creates standard and skill links whenever the catalog maps are
                // non-empty.
                importTabs(context, selectedGroup, cc, s, aTabs, markTypes, inserted_r, standards, skills, columnConfigs, fromImport, tab);

                for (String guid : cc.keySet()) {
                    // Same formula rewrite as in the other import paths; the replacement is
                    // skipped when no new column exists for a guid.
                    Collection sColumns = Collections2.filter(columnConfigs, new GuidPredicate(guid, (byte) 4));
                    ColumnConfig replacementColumn = cc.get(guid);

                    if (replacementColumn != null) {
                        Iterator it = sColumns.iterator();
                        while (it.hasNext()) {
                            ColumnConfig cc2 = (ColumnConfig) it.next();
                            cc2.setFormula(cc2.getFormula().replace(guid, replacementColumn.getGuid()));
                            cc2.save();
                        }
                    }
                }
                for (StudentGroup studentGroup : (List<StudentGroup>) selectedGroup.getStudentGroupList()) {
                    studentGroup.resetMarks();
                    studentGroup.recalculate();
                }
                selectedGroup.recalculateAll();
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                db.endTransaction();
            }

        } else {
            importStructure(context, jsonS, selectedGroup, fromImport, tab);
        }
    }

    /**
     * Creates tabs and columns for the versioned format. Exported skill and standard tabs do not
     * become new tabs. Instead, each of their columns adds its skill or standard to the group,
     * then copies rounding, width, color and ranges onto the column the group holds for it.
     * Regular tabs follow the same tab, position and column rules as importColumnConfigs, except
     * that standard and skill links depend only on the catalog maps being non-empty. The group's
     * type-0 skills, type-1 skills and standards are snapshotted first, so each is added to the
     * group once.
     */
    public static void importTabs(Context context, Group group, HashMap<String, ColumnConfig> columnConfigs, DaoSession daoSession, ArrayList aTab, HashMap<String, MarkType> markTypes, HashMap<String, Rubric> rubrics, HashMap<String, Standard> standards, HashMap<String, Skill> skills, ArrayList<ColumnConfig> insertedColumns, Integer targetCode, Tab targetTab) {
        String defaultWeight = "1";

        AdditioBaseDao crDao = daoSession.getColorRangeDao();
        AdditioBaseDao tDao = daoSession.getTabDao();
        AdditioBaseDao ccDao = daoSession.getColumnConfigDao();
        AdditioBaseDao vrDao2 = daoSession.getValueRangeDao();
        AdditioBaseDao ccsDao = daoSession.getColumnConfigStandardDao();
        AdditioBaseDao ccsDao2 = daoSession.getColumnConfigSkillDao();

        Map<String, Tab> tabs = new LinkedHashMap<>();

        ArrayList<Skill> sList0 = new ArrayList<>();
        ArrayList<Skill> sList1 = new ArrayList<>();
        ArrayList<Standard> stList = new ArrayList<>();

        for (GroupSkill groupSkill2 : (List<GroupSkill>) group.getGroupSkillList()) {
            if (groupSkill2.getSkill().getSkillGroup().getType().intValue() == 0) {
                sList0.add(groupSkill2.getSkill());
            }
        }

        for (GroupSkill groupSkill2 : (List<GroupSkill>) group.getGroupSkillList()) {
            if (groupSkill2.getSkill().getSkillGroup().getType().intValue() == 1) {
                sList1.add(groupSkill2.getSkill());
            }
        }

        for (GroupStandard groupStandard : (List<GroupStandard>) group.getGroupStandardList()) {
            stList.add(groupStandard.getStandard());
        }

        group.resetTabList();

        // Only regular tabs take positions from p; preset tabs use the group's own tabs.
        int p = Tab.getMaxPosition(group.getTabList()).intValue() + 1;

        Tab presetTab = null;
        if ((targetCode.equals(AppConstants.IMPORT_MODE_SELECTED_TAB) || targetCode.equals(AppConstants.IMPORT_MODE_RECENT_TAB)) && targetTab != null) {
            presetTab = targetTab;
        }

        // Skill and standard tabs are handled before the regular ones
        ArrayList otherPresetList = new ArrayList();
        // With preset tabs first, the group's skills and standards are added before any regular
        // column is created.
        ArrayList regularTabs = new ArrayList();
        for (Object tObj : aTab) {
            Tab oTab = gson.fromJson(gson.toJson(tObj), Tab.class);
            if (!oTab.isSkills() && !oTab.isSpecificSkills() && !oTab.isStandards()) {
                regularTabs.add(tObj);
            } else {
                otherPresetList.add(tObj);
            }
        }

        ArrayList auxPresetList = new ArrayList<>();
        auxPresetList.addAll(otherPresetList);
        auxPresetList.addAll(regularTabs);

        for (Object objTab : auxPresetList) {
            Tab oTab = gson.fromJson(gson.toJson(objTab), Tab.class);
            if (!oTab.isSkills() && !oTab.isSpecificSkills() && !oTab.isStandards()) {
                Tab tab2;
                if (presetTab == null) {
                    tab2 = new Tab();
                    tab2.copyFrom(oTab);
                    tab2.setPosition(p++);
                    tab2.setGroup(group);
                    if (targetCode.equals(AppConstants.IMPORT_MODE_MERGE)) {
                        Tab existingTab = group.findTabByTitle(tab2.getTitle());
                        if (existingTab != null) {
                            tab2 = existingTab;
                        }
                    }
                    // Same per-title rule as importColumnConfigs: within one call, a later
                    // exported tab whose title was already inserted reuses the first tab.
                    if (tab2.getId() == null || targetCode.equals(AppConstants.IMPORT_MODE_NEW_TABS)) {
                        if (tabs.containsKey(tab2.getTitle())) {
                            tab2 = tabs.get(tab2.getTitle());
                        } else {
                            tDao.insert(tab2);
                            tabs.put(tab2.getTitle(), tab2);
                        }
                    }
                } else {
                    tab2 = presetTab;
                }

                ArrayList auxColumnConfigs = (ArrayList) ((LinkedTreeMap) objTab).get("columnConfigs");
                int cp = ColumnConfig.getMaxPosition(tab2.getColumnConfigs()).intValue() + 1;
                tab2.resetColumnConfigList();
                if (auxColumnConfigs != null && !auxColumnConfigs.isEmpty()) {
                    for (Object objColumnConfig : auxColumnConfigs) {
                        ColumnConfig cc2 = gson.fromJson(gson.toJson(objColumnConfig), ColumnConfig.class);
                        ColumnConfig cc1 = new ColumnConfig();
                        cc1.copyFrom(cc2);
                        validateFormula(cc1);
                        cc1.setTab(tab2);

                        LinkedTreeMap ccMap = (LinkedTreeMap) objColumnConfig;
                        if (ccMap.containsKey("parent_column_config_guid")) {
                            ColumnConfig parent = columnConfigs.get((String) ccMap.get("parent_column_config_guid"));
                            if (parent != null) {
                                cc1.setParentColumnConfig(parent);
                            }
                        }
                        if (ccMap.containsKey("mark_type_guid")) {
                            MarkType markType = markTypes.get((String) ccMap.get("mark_type_guid"));
                            if (markType != null) {
                                cc1.setMarkType(markType);
                            }
                        }
                        if (ccMap.containsKey("rubric_guid")) {
                            Rubric rubric = rubrics.get((String) ccMap.get("rubric_guid"));
                            if (rubric != null) {
                                cc1.setRubric(rubric);
                            }
                        }

                        cc1.setPosition(cp++);
                        ccDao.insert(cc1);
                        columnConfigs.put(cc2.getGuid(), cc1);

                        ArrayList auxStandards;
                        // The list is read only when the standards map is non-empty; the
                        // assignment inside the condition fetches it at that point.
                        if (!standards.isEmpty() && (auxStandards = (ArrayList) ccMap.get("columnConfigStandards")) != null
                                && !auxStandards.isEmpty()) {
                            for (Object objStandard : auxStandards) {
                                ColumnConfigStandard onCs = gson.fromJson(gson.toJson(objStandard), ColumnConfigStandard.class);
                                ColumnConfigStandard cs = new ColumnConfigStandard();
                                cs.copyFrom(onCs);
                                if (cs.getWeight() == null) {
                                    cs.setWeight(defaultWeight);
                                }
                                // A guid without an imported standard is skipped; otherwise that
                                // standard is linked.
                                if (standards.get(onCs.getStandardGuid()) == null) {
                                    continue;
                                }
                                cs.setStandard(standards.get(onCs.getStandardGuid()));
                                cs.setColumnConfig(cc1);
                                ccsDao.insert(cs);
                            }
                        }

                        ArrayList auxSkills;
                        if (!skills.isEmpty() && (auxSkills = (ArrayList) ccMap.get("columnConfigSkills")) != null
                                && !auxSkills.isEmpty()) {
                            for (Object objSkill : auxSkills) {
                                ColumnConfigSkill onCs2 = gson.fromJson(gson.toJson(objSkill), ColumnConfigSkill.class);
                                ColumnConfigSkill cs2 = new ColumnConfigSkill();
                                cs2.copyFrom(onCs2);
                                if (cs2.getWeight() == null) {
                                    cs2.setWeight(defaultWeight);
                                }
                                // Unlike importColumnConfigs, the skill is not added to the group
                                // here. Links are created for group types 0 and 1, and skills of
                                // other types are skipped.
                                Skill skill = skills.get(onCs2.getSkillGuid());
                                if (skill != null) {
                                    if (skill.getSkillGroup().getType().intValue() == 0) {
                                        cs2.setSkill(skill);
                                        cs2.setColumnConfig(cc1);
                                        ccsDao2.insert(cs2);
                                    } else if (skill.getSkillGroup().getType().intValue() == 1) {
                                        cs2.setSkill(skill);
                                        cs2.setColumnConfig(cc1);
                                        ccsDao2.insert(cs2);
                                    }
                                }
                            }
                        }

                        ArrayList auxColorRanges = (ArrayList) ccMap.get("colorRanges");
                        if (auxColorRanges != null && !auxColorRanges.isEmpty()) {
                            for (Object obj_c2 : auxColorRanges) {
                                ColorRange oCr = gson.fromJson(gson.toJson(obj_c2), ColorRange.class);
                                ColorRange cr = new ColorRange();
                                cr.copyFrom(oCr);
                                cr.setColumnConfig(cc1);
                                crDao.insert(cr);
                            }
                        }

                        AppFlags.getInstance().checkLicense(SyncClient.getUserConnector());
                        ArrayList auxValueRanges = (ArrayList) ccMap.get("valueRanges");
                        if (auxValueRanges != null && !auxValueRanges.isEmpty()) {
                            for (Object obj_c2 : auxValueRanges) {
                                ValueRange oVr = gson.fromJson(gson.toJson(obj_c2), ValueRange.class);
                                ValueRange vr = new ValueRange();
                                vr.copyFrom(oVr);
                                vr.setColumnConfig(cc1);
                                vrDao2.insert(vr);
                            }
                        }

                        insertedColumns.add(cc1);
                    }
                }
                tab2.resetColumnConfigList();
            } else {
                // Type 3 is handled as a standards tab and type 2 as a primary skills tab; any
                // other preset type is taken as a specific skills tab.
                int tabType = oTab.getType();
                boolean isStandards = tabType == 3;
                boolean isPrimarySkills = tabType == 2;

                ArrayList auxColumnConfigs = (ArrayList) ((LinkedTreeMap) objTab).get("columnConfigs");
                Tab tab2;
                // A preset tab with no columns is ignored; one with columns makes sure the group
                // has the matching tab, creating it when missing.
                if (auxColumnConfigs != null && !auxColumnConfigs.isEmpty()) {
                    if (isStandards) {
                        if (group.getStandardsTab() == null) {
                            group.createStandardsTab(context, daoSession);
                        }
                        tab2 = group.getStandardsTab();
                    } else if (isPrimarySkills) {
                        if (group.getSkillsTab() == null) {
                            group.createPrimarySkillsTab(context, daoSession);
                        }
                        tab2 = group.getSkillsTab();
                    } else {
                        if (group.getSpecificSkillsTab() == null) {
                            group.createSecondarySkillsTab(context, daoSession);
                        }
                        tab2 = group.getSpecificSkillsTab();
                    }
                } else {
                    tab2 = null;
                }

                if (tab2 != null) {
                    AdditioBaseDao tabCrDao = daoSession.getColorRangeDao();
                    AdditioBaseDao tabVrDao = daoSession.getValueRangeDao();
                    tab2.resetColumnConfigList();
                    // Always true here, because tab2 is set only when the list is non-empty.
                    if (!auxColumnConfigs.isEmpty()) {
                        for (Object objColumnConfig : auxColumnConfigs) {
                            LinkedTreeMap ccMap = (LinkedTreeMap) objColumnConfig;

                            // Link the skill or standard to the group and find the column it got
                            ColumnConfig config = null;
                            // Each column names its skill by skill_guid or its standard by
                            // standard_guid, as exportStructure writes them. Only a skill or
                            // standard not already on the group is added. After saving, its column
                            // is looked up by guid among the group's skills or standards through
                            // getColumnConfig. One already on the group leaves config null, so its
                            // settings are not copied.
                            if (!isStandards) {
                                Skill skill = skills.get((String) ccMap.get("skill_guid"));
                                if (isPrimarySkills) {
                                    if (skill != null && !sList0.contains(skill)) {
                                        sList0.add(skill);
                                        // The third argument is false here, while the
                                        // column-driven paths in importStructure and
                                        // importColumnConfigs pass true.
                                        group.saveSkills(daoSession, sList0, false);
                                        for (Object obj : tab2.getGroup().getSkills()) {
                                            GroupSkill groupSkill = (GroupSkill) obj;
                                            if (groupSkill.getSkill().getGuid().equals(skill.getGuid())) {
                                                config = groupSkill.getColumnConfig();
                                                break;
                                            }
                                        }
                                    }
                                } else if (skill != null && !sList1.contains(skill)) {
                                    sList1.add(skill);
                                    group.saveSpecificSkills(daoSession, sList1, false);
                                    for (Object obj : tab2.getGroup().getSpecificSkills()) {
                                        GroupSkill groupSkill = (GroupSkill) obj;
                                        if (groupSkill.getSkill().getGuid().equals(skill.getGuid())) {
                                            config = groupSkill.getColumnConfig();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                Standard standard = standards.get((String) ccMap.get("standard_guid"));
                                if (standard != null && !stList.contains(standard)) {
                                    stList.add(standard);
                                    group.saveStandards(daoSession, stList, false);
                                    for (Object obj : (ArrayList) tab2.getGroup().getGroupStandardList()) {
                                        GroupStandard groupStandard = (GroupStandard) obj;
                                        if (groupStandard.getStandard().getGuid().equals(standard.getGuid())) {
                                            config = groupStandard.getColumnConfig();
                                            break;
                                        }
                                    }
                                }
                            }

                            if (config != null) {
                                // Gson delivers these numbers as Double. Rounding values are
                                // truncated to int, and use_rounded_value_in_formula is true only
                                // for exactly 1.0, so 0.0 or 2.0 give false.
                                if (ccMap.containsKey("rounding_decimal")) {
                                    config.setRoundingDecimal(((Double) ccMap.get("rounding_decimal")).intValue());
                                }
                                if (ccMap.containsKey("rounding_mode")) {
                                    config.setRoundingMode(((Double) ccMap.get("rounding_mode")).intValue());
                                }
                                if (ccMap.containsKey("use_rounded_value_in_formula")) {
                                    config.setUseRoundedValueInFormula(((Double) ccMap.get("use_rounded_value_in_formula")).doubleValue() == 1.0);
                                }
                                if (ccMap.containsKey("width")) {
                                    config.setWidth((Double) ccMap.get("width"));
                                }
                                if (ccMap.containsKey("color")) {
                                    config.setColor((String) ccMap.get("color"));
                                }

                                ArrayList auxColorRanges = (ArrayList) ccMap.get("colorRanges");
                                if (auxColorRanges != null && !auxColorRanges.isEmpty()) {
                                    for (Object obj_c2 : auxColorRanges) {
                                        ColorRange oCr = gson.fromJson(gson.toJson(obj_c2), ColorRange.class);
                                        ColorRange cr = new ColorRange();
                                        cr.copyFrom(oCr);
                                        cr.setColumnConfig(config);
                                        tabCrDao.insert(cr);
                                    }
                                }

                                AppFlags.getInstance().checkLicense(SyncClient.getUserConnector());
                                ArrayList auxValueRanges = (ArrayList) ccMap.get("valueRanges");
                                if (auxValueRanges != null && !auxValueRanges.isEmpty()) {
                                    for (Object obj_c2 : auxValueRanges) {
                                        ValueRange oVr = gson.fromJson(gson.toJson(obj_c2), ValueRange.class);
                                        ValueRange vr = new ValueRange();
                                        vr.copyFrom(oVr);
                                        vr.setColumnConfig(config);
                                        tabVrDao.insert(vr);
                                    }
                                }
                                // Saved once, after all fields and ranges are applied.
                                config.save();
                            }
                        }
                    }
                    // Reset so the special tab's column list reloads after the changes above.
                    tab2.resetColumnConfigList();
                }
            }
        }
    }

    /**
     * Converts each column's skill links to maps for export: bookkeeping keys and
     * skill__resolved_key are dropped, the weight becomes an integer, and skill_guid names the
     * linked skill. The weight follows the rubric rule: "2,5" gives 2, and null or empty gives 0.
     * Every link must have a skill, because getSkill() is dereferenced directly.
     */
    public static ArrayList skillConfigsToMaps(List<ColumnConfigSkill> cssList) {
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        ArrayList csspMapList = new ArrayList<>();
        Map cssMap;
        Gson aux;
        String weight;

        for (ColumnConfigSkill css : cssList) {
            // aux always refers to the static gson.
            aux = gson;
            cssMap = aux.fromJson(aux.toJson(css), typeMap);
            WindowUtils.removeKeys(cssMap, "updated_at", "deleted", "counter_lastupdate", "skill__resolved_key");

            cssMap.remove("weight");
            weight = css.getWeight();
            if (weight == null || weight.isEmpty()) {
                weight = "0";
            }
            cssMap.put("weight", ((int) Float.parseFloat(weight.replace(",", "."))));
            cssMap.put("skill_guid", css.getSkill().getGuid());
            csspMapList.add(cssMap);
        }

        return csspMapList;
    }

    /**
     * Same conversion for standard links, with standard_guid naming the linked standard; every
     * link must have a standard.
     */
    public static ArrayList standardConfigsToMaps(List<ColumnConfigStandard> csList) {
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        ArrayList cspMapList = new ArrayList<>();
        Map csMap;
        Gson aux;
        String weight;

        for (ColumnConfigStandard cs : csList) {
            aux = gson;
            csMap = aux.fromJson(aux.toJson(cs), typeMap);
            WindowUtils.removeKeys(csMap, "updated_at", "deleted", "counter_lastupdate", "standard__resolved_key");

            csMap.remove("weight");
            weight = cs.getWeight();
            if (weight == null || weight.isEmpty()) {
                weight = "0";
            }
            csMap.put("weight", ((int) Float.parseFloat(weight.replace(",", "."))));
            csMap.put("standard_guid", cs.getStandard().getGuid());
            cspMapList.add(csMap);
        }

        return cspMapList;
    }

    /**
     * Exports the selected tabs as a JSON object with "tabs", "markTypes", "rubrics",
     * "standardsData", "skillsData" and "version" 1, the format importVersionedStructure reads.
     * Columns of regular tabs carry their ranges, formula, parent, mark type, rubric, and skill
     * and standard links. Their mark types, rubrics, standard groups and skill groups are
     * collected, each once. Columns of skill and standard tabs carry only their settings, ranges
     * and the guid of their skill or standard. Rubrics carry their own standard and skill groups,
     * and all collected groups are also merged into the top-level catalogs.
     */
    public static String exportStructure(ArrayList selectedItems) {

        ArrayList<MarkType> mtList = new ArrayList<>();
        ArrayList rubricList = new ArrayList();

        ArrayList<StandardGroup> sShareList = new ArrayList<>();
        ArrayList<SkillGroup> skShareList = new ArrayList<>();
        ArrayList<SkillGroup> standardSkillGroups = new ArrayList<>();
        ArrayList<StandardGroup> rubricStandardGroups = new ArrayList<>();
        ArrayList<SkillGroup> rubricSkillGroups = new ArrayList<>();

        ArrayList auxTabList = new ArrayList();
        ArrayList nList = new ArrayList();

        HashMap<String, Object> jsonObjects = new HashMap<>();

        // Local Gson with the same settings as the static field. It builds every map here except
        // those from standardConfigsToMaps, skillConfigsToMaps, standardGroupsToMaps and
        // skillGroupsToMaps, which use the static instance.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
                .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
                .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
                .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy()).create();

        Map jsonObject;

        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();

        String json;

        ColumnConfig cc;
        ColumnConfig ocCc;

        ColorRange cr;

        ArrayList auxColumns;
        ArrayList auxRanges;

        List<ColumnConfigStandard> ccs;
        List<ColumnConfigSkill> ccs2;

        Map rangesMap;

        Map tabsMap;
        TabItem tab;
        CategoryItem ci;
        ValueRange VR;

        for (Object obj_t : selectedItems) {
            tab = (TabItem) obj_t;
            json = gson.toJson(tab.tab);
            tabsMap = gson.fromJson(json, typeMap);

            WindowUtils.removeKeys(tabsMap, "updated_at", "deleted", "group_guid", "group__resolved_key");
            tabsMap.remove("counter_lastupdate");

            auxColumns = new ArrayList();

            Integer tabType = tab.type;
            // Types 2 and 4 export skill_guid and type 3 exports standard_guid below; a null type
            // or any other value goes through the regular-column branch.
            if (tabType != null && (tabType.intValue() == 2 || tab.type.intValue() == 4 || tab.type.intValue() == 3)) {
                for (Object obj : tab.getCategoryItems()) {
                    ci = (CategoryItem) obj;
                    cc = ci.columnConfig;
                    json = gson.toJson(cc);
                    jsonObject = gson.fromJson(json, typeMap);

                    // These columns keep their own settings and ranges, but no mark_type_guid,
                    // rubric_guid or link lists are added; on import, importTabs applies them to
                    // the group's own column for the skill or standard.
                    WindowUtils.removeKeys(jsonObject, "updated_at", "deleted", "tab_guid", "tab_id");
                    jsonObject.remove("tab__resolved_key");
                    jsonObject.remove("mark_type__resolved_key");
                    jsonObject.remove("calculated_column_config_formula_children");
                    jsonObject.remove("counter_lastupdate");
                    auxRanges = new ArrayList();

                    for (Object obj_c : cc.getColorRangeList()) {
                        cr = (ColorRange) obj_c;
                        json = gson.toJson(cr);
                        rangesMap = gson.fromJson(json, typeMap);
                        WindowUtils.removeKeys(rangesMap, "updated_at", "deleted", "column_config_guid", "column_config_id");
                        rangesMap.remove("mark_type_guid");
                        rangesMap.remove("mark_type_id");
                        rangesMap.remove("counter_lastupdate");
                        auxRanges.add(rangesMap);
                    }
                    jsonObject.put("colorRanges", auxRanges);

                    auxRanges = new ArrayList();
                    for (Object obj_v : cc.getValueRangeList()) {
                        VR = (ValueRange) obj_v;
                        json = gson.toJson(VR);
                        rangesMap = gson.fromJson(json, typeMap);
                        WindowUtils.removeKeys(rangesMap, "updated_at", "deleted", "column_config_guid", "column_config_id");
                        rangesMap.remove("conditional_value_guid");
                        rangesMap.remove("conditional_value_id");
                        rangesMap.remove("counter_lastupdate");
                        auxRanges.add(rangesMap);
                    }
                    jsonObject.put("valueRanges", auxRanges);

                    if (tab.type.intValue() == 2 || tab.type.intValue() == 4) {
                        // The guid comes through the column's GroupSkill or GroupStandard; when
                        // either link is missing the key is left out, and importTabs then skips
                        // that column.
                        if (cc.getGroupSkill() != null) {
                            if (cc.getGroupSkill().getSkill() != null) {
                                jsonObject.put("skill_guid", cc.getGroupSkill().getSkill().getGuid());
                            }
                        }
                    } else if (tab.type.intValue() == 3) {
                        if (cc.getGroupStandard() != null) {
                            if (cc.getGroupStandard().getStandard() != null) {
                                jsonObject.put("standard_guid", cc.getGroupStandard().getStandard().getGuid());
                            }
                        }
                    }

                    auxColumns.add(jsonObject);
                }

            } else {
                for (Object obj : tab.getCategoryItems()) {
                    ci = (CategoryItem) obj;
                    cc = ci.columnConfig;
                    json = gson.toJson(cc);
                    jsonObject = gson.fromJson(json, typeMap);

                    // For calculated columns, the stored formula is replaced with one that
                    // buildFormula rebuilds from the formula children also on this tab; a child
                    // that is not among the tab's category items is left out of the list.
                    if (cc.isCalculated()) {
                        ArrayList<CategoryItem> subList = new ArrayList<>();

                        // Look up the category item of each formula child
                        for (Object zc : cc.getFormulaChildren()) {
                            ColumnConfig child = (ColumnConfig) zc;
                            // A linear search over the tab's items for each child, matching item
                            // id to child id; the first match wins.
                            Optional oci = Optional.absent();
                            Iterator iterator = tab.getCategoryItems().iterator();
                            while (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                if (((CategoryItem) candidate).id.equals(child.getId())) {
                                    oci = Optional.of(candidate);
                                    break;
                                }
                            }
                            if (oci.isPresent()) {
                                subList.add((CategoryItem) oci.get());
                            }
                        }

                        // ColumnComparator is the function Collections2.transform applies.
                        // transform returns a lazy view, which is copied into a new list before
                        // buildFormula receives it.
                        ColumnComparator comparator = new ColumnComparator((byte) 29);
                        Collection al = Collections2.transform(subList, comparator);
                        jsonObject.put("formula", cc.buildFormula(new ArrayList<>(al)));
                    }

                    ocCc = cc.getParentColumnConfig();
                    if (ocCc != null) {
                        jsonObject.put("parent_column_config_guid", ocCc.getGuid());
                    }

                    // Quiz columns lose their quiz_guid.
                    if (cc.isQuiz()) {
                        jsonObject.remove("quiz_guid");
                    }

                    WindowUtils.removeKeys(jsonObject, "updated_at", "deleted", "tab_guid", "tab_id");
                    WindowUtils.removeKeys(jsonObject, "tab__resolved_key", "mark_type__resolved_key", "calculated_column_config_formula_children", "counter_lastupdate");

                    if (cc.getMarkType() != null) {
                        jsonObject.put("mark_type_guid", cc.getMarkType().getGuid());
                    }

                    if (cc.getRubric() != null) {
                        jsonObject.put("rubric_guid", cc.getRubric().getGuid());
                    }

                    // A positive-negative interval of 1.0 is written only when it is null, for
                    // columns without externals that have a mark type and whose kind from
                    // WindowUtils.getColumnKind is 6.
                    if (!cc.hasExternals()) {
                        if (cc.getMarkType() != null) {
                            int pdKind = WindowUtils.getColumnKind(cc);
                            if (pdKind == 6) {
                                if (cc.getPositiveNegativeInterval() == null) {
                                    jsonObject.put("positive_negative_interval", 1.0D);
                                }
                            }
                        }
                    }

                    auxRanges = new ArrayList();

                    for (Object obj_c : cc.getColorRangeList()) {
                        cr = (ColorRange) obj_c;
                        json = gson.toJson(cr);
                        rangesMap = gson.fromJson(json, typeMap);
                        WindowUtils.removeKeys(rangesMap, "updated_at", "deleted", "column_config_guid", "column_config_id");
                        rangesMap.remove("mark_type_guid");
                        rangesMap.remove("mark_type_id");
                        rangesMap.remove("counter_lastupdate");
                        auxRanges.add(rangesMap);
                    }
                    jsonObject.put("colorRanges", auxRanges);

                    auxRanges = new ArrayList();
                    for (Object obj_v : cc.getValueRangeList()) {
                        VR = (ValueRange) obj_v;
                        json = gson.toJson(VR);
                        rangesMap = gson.fromJson(json, typeMap);
                        WindowUtils.removeKeys(rangesMap, "updated_at", "deleted", "column_config_guid", "column_config_id");
                        rangesMap.remove("conditional_value_guid");
                        rangesMap.remove("conditional_value_id");
                        rangesMap.remove("counter_lastupdate");
                        auxRanges.add(rangesMap);
                    }
                    jsonObject.put("valueRanges", auxRanges);


                    // The standard groups of linked standards are collected for the top-level
                    // "standardsData" before the links are converted.
                    ccs = cc.getColumnConfigStandardList();
                    for (ColumnConfigStandard css : ccs) {
                        Standard s2 = css.getStandard();
                        if (s2 != null) {
                            StandardGroup sg = s2.getStandardGroup();
                            if (sg != null) {
                                if (!sShareList.contains(sg)) {
                                    sShareList.add(sg);
                                }
                            }
                        }
                    }
                    jsonObject.put("columnConfigStandards", standardConfigsToMaps(ccs));


                    ccs2 = cc.getColumnConfigSkillList();
                    for (ColumnConfigSkill css2 : ccs2) {
                        Skill s = css2.getSkill();
                        if (s != null) {
                            SkillGroup kg = s.getSkillGroup();
                            if (kg != null) {
                                if (!skShareList.contains(kg)) {
                                    skShareList.add(kg);
                                }
                            }
                        }
                    }
                    jsonObject.put("columnConfigSkills", skillConfigsToMaps(ccs2));

                    // Each mark type and rubric is listed once, by equals, however many columns
                    // use it.
                    if (cc.getMarkType() != null) {
                        if (!mtList.contains(cc.getMarkType())) {
                            mtList.add(cc.getMarkType());
                        }
                    }

                    if (cc.getRubric() != null) {
                        if (!rubricList.contains(cc.getRubric())) {
                            rubricList.add(cc.getRubric());
                        }
                    }

                    auxColumns.add(jsonObject);
                }
            }

            tabsMap.put("columnConfigs", auxColumns);

            auxTabList.add(tabsMap);
        }

        jsonObjects.put("tabs", auxTabList);

        for (MarkType mt : mtList) {
            // toShareMap receives this local gson and null as its second argument.
            nList.add(mt.toShareMap(gson, null));
        }

        jsonObjects.put("markTypes", nList);

        auxTabList = new ArrayList();
        Rubric orR;
        Map rObj;
        Map rcObj;
        Map rvObj;
        ArrayList rubricColumns;
        ArrayList rubricRows;
        ArrayList rubricStandards;
        ArrayList rubricSkills;
        ArrayList rubricValues;
        Map rsObj;
        Map rs_Standard;
        Map rs_Skill;

        // Each rubric is serialized as in rubricToMap, but it gets its own "standardsData" and
        // "skillsData" built from the groups its rows use. The same groups are also collected
        // across all rubrics for the top-level catalogs.
        for (Object obj_r : rubricList) {
            orR = (Rubric) obj_r;
            rObj = gson.fromJson(gson.toJson(orR), typeMap);
            rObj.remove("updated_at");
            rObj.remove("deleted");
            rObj.remove("role");
            rObj.remove("counter_lastupdate");

            rubricColumns = new ArrayList<>();
            for (RubricColumn orc2 : (List<RubricColumn>) orR.getRubricColumnList()) {
                rcObj = gson.fromJson(gson.toJson(orc2), typeMap);
                WindowUtils.removeKeys(rcObj, "updated_at", "deleted", "rubric_guid", "rubric_id");
                rcObj.remove("counter_lastupdate");

                rubricValues = new ArrayList<>();
                for (RubricValue rv2 : (List<RubricValue>) orc2.getRubricValueList()) {

                    rvObj = gson.fromJson(gson.toJson(rv2), typeMap);
                    rvObj.remove("updated_at");
                    rvObj.remove("deleted");
                    rvObj.remove("counter_lastupdate");
                    rvObj.put("rubric_column_guid", orc2.getGuid());
                    rvObj.put("rubric_row_guid", rv2.getRubricRow().getGuid());

                    rubricValues.add(rvObj);
                }
                rcObj.put("rubricValues", rubricValues);
                rubricColumns.add(rcObj);
            }
            rObj.put("rubricColumns", rubricColumns);

            ArrayList<StandardGroup> sgList = new ArrayList<>();
            ArrayList<SkillGroup> skillGroupList = new ArrayList<>();
            rubricRows = new ArrayList<>();

            for (RubricRow ors2 : (List<RubricRow>) orR.getRubricRowList()) {
                rsObj = gson.fromJson(gson.toJson(ors2), typeMap);
                WindowUtils.removeKeys(rsObj, "updated_at", "deleted", "rubric_guid", "rubric_id");
                rsObj.remove("counter_lastupdate");

                rubricStandards = new ArrayList<>();
                for (RubricRowStandard ordrs2 : (List<RubricRowStandard>) ors2.getRubricRowStandardList()) {
                    rs_Standard = gson.fromJson(gson.toJson(ordrs2), typeMap);
                    WindowUtils.removeKeys(rs_Standard, "updated_at", "deleted", "counter_lastupdate", "weight");

                    String weight2 = ordrs2.getWeight();
                    if (weight2 == null || weight2.isEmpty()) {
                        weight2 = "0";
                    }
                    rs_Standard.put("weight", (int) Float.parseFloat(weight2.replace(",", ".")));

                    if (ordrs2.getStandard() != null) {
                        rs_Standard.put("standard_guid", ordrs2.getStandard().getGuid());
                    }
                    rubricStandards.add(rs_Standard);

                    Standard standard = ordrs2.getStandard();
                    if (standard != null) {
                        StandardGroup standardGroup = standard.getStandardGroup();
                        // Skill groups reached through a standard's skill links go to
                        // rubricSkillGroups only, not to this rubric's skillGroupList.
                        if (standardGroup != null && standardGroup.getGuid() != null) {
                            if (!sgList.contains(standardGroup)) {
                                sgList.add(standardGroup);
                            }

                            if (!rubricStandardGroups.contains(standardGroup)) {
                                rubricStandardGroups.add(standardGroup);
                            }

                            if (!standard.getStandardSkillList().isEmpty()) {
                                for (StandardSkill standardSkill : (List<StandardSkill>) standard.getStandardSkillList()) {
                                    if (standardSkill != null) {
                                        Skill skill = standardSkill.getSkill();
                                        if (skill != null) {
                                            SkillGroup skillGroup = skill.getSkillGroup();
                                            if (skillGroup != null) {
                                                if (!rubricSkillGroups.contains(skillGroup)) {
                                                    rubricSkillGroups.add(skillGroup);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                rsObj.put("rubricRowStandards", rubricStandards);


                rubricSkills = new ArrayList<>();
                for (RubricRowSkill ordrSkill2 : (List<RubricRowSkill>) ors2.getRubricRowSkillList()) {
                    rs_Skill = gson.fromJson(gson.toJson(ordrSkill2), typeMap);
                    WindowUtils.removeKeys(rs_Skill, "updated_at", "deleted", "counter_lastupdate", "weight");

                    String weight2 = ordrSkill2.getWeight();
                    if (weight2 == null || weight2.isEmpty()) {
                        weight2 = "0";
                    }

                    rs_Skill.put("weight", (int) Float.parseFloat(weight2.replace(",", ".")));
                    if (ordrSkill2.getSkill() != null) {
                        rs_Skill.put("skill_guid", ordrSkill2.getSkill().getGuid());
                    }
                    rubricSkills.add(rs_Skill);

                    Skill skill = ordrSkill2.getSkill();
                    if (skill != null) {
                        SkillGroup skillGroup = skill.getSkillGroup();
                        if (skillGroup != null && skillGroup.getGuid() != null) {
                            if (!skillGroupList.contains(skillGroup)) {
                                skillGroupList.add(skillGroup);
                            }
                            if (!rubricSkillGroups.contains(skillGroup)) {
                                rubricSkillGroups.add(skillGroup);
                            }
                        }
                    }
                }
                rsObj.put("rubricRowSkills", rubricSkills);

                rubricRows.add(rsObj);

            }
            rObj.put("rubricRows", rubricRows);
            // standardGroupsToMaps runs first because it appends the skill groups behind the
            // exported standards to skillGroupList, which skillsData then includes.
            rObj.put("standardsData", standardGroupsToMaps(sgList, skillGroupList));

            rObj.put("skillsData", skillGroupsToMaps(skillGroupList));
            auxTabList.add(rObj);
        }
        jsonObjects.put("rubrics", auxTabList);

        // Standard groups used only by rubrics join the top-level catalog after the ones found
        // through columns.
        for (StandardGroup sh : rubricStandardGroups) {
            if (!sShareList.contains(sh)) {
                sShareList.add(sh);
            }
        }
        // Also collects the skill groups referenced by the exported standards
        jsonObjects.put("standardsData", standardGroupsToMaps(sShareList, standardSkillGroups));


        for (SkillGroup sh : rubricSkillGroups) {
            if (!skShareList.contains(sh)) {
                skShareList.add(sh);
            }
        }
        // standardSkillGroups was empty until the standardGroupsToMaps call above filled it, so
        // this merge has to come after that call.
        for (SkillGroup sh : standardSkillGroups) {
            if (!skShareList.contains(sh)) {
                skShareList.add(sh);
            }
        }

        jsonObjects.put("skillsData", skillGroupsToMaps(skShareList));

        // The version key sends an import of this text through importVersionedStructure's
        // version-1 path.
        jsonObjects.put("version", 1);

        // The top-level map is a HashMap, so the order of keys in the output text is not fixed.
        return gson.toJson(jsonObjects);
    }

    /**
     * Converts skill groups to maps with their skills under "skills"; each skill names its group
     * by skill_group_guid, as importSkillGroup reads back. Every skill must have a skill group.
     */
    public static ArrayList skillGroupsToMaps(ArrayList<SkillGroup> skillGroups) {
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        ArrayList skillGroupMaps = new ArrayList<>();

        for (SkillGroup skillGroup : skillGroups) {
            Map sgMap = gson.fromJson(gson.toJson(skillGroup), typeMap);
            sgMap.remove("updated_at");
            sgMap.remove("deleted");
            sgMap.remove("counter_lastupdate");

            List skillList = skillGroup.getSkillList();
            Type skillType = new TypeToken<Map<String, Object>>() {
            }.getType();
            ArrayList skillMaps = new ArrayList<>();
            for (Skill skill : (List<Skill>) skillList) {
                Map skillMap = gson.fromJson(gson.toJson(skill), skillType);
                WindowUtils.removeKeys(skillMap, "updated_at", "deleted", "counter_lastupdate", "skill_group__resolved_key");
                skillMap.put("skill_group_guid", skill.getSkillGroup().getGuid());
                skillMaps.add(skillMap);
            }
            sgMap.put("skills", skillMaps);
            skillGroupMaps.add(sgMap);
        }
        return skillGroupMaps;
    }

    /**
     * Converts standard groups to maps holding "standards". Each standard names its group by
     * standard_group_guid and carries "standardSkills" entries with standard_guid and skill_guid.
     * As a side effect, it appends to skillGroups every skill group reached through those links,
     * once each, so callers must read skillGroups only after this call.
     */
    public static ArrayList standardGroupsToMaps(ArrayList<StandardGroup> standardGroups, ArrayList<SkillGroup> skillGroups) {
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        ArrayList standardGroupMaps = new ArrayList<>();

        for (StandardGroup standardGroup : standardGroups) {
            Map sgMap = gson.fromJson(gson.toJson(standardGroup), typeMap);
            // "standard_list" is removed here; the standards are written under "standards" below
            // instead.
            WindowUtils.removeKeys(sgMap, "updated_at", "deleted", "counter_lastupdate", "standard_list");

            List standardList = standardGroup.getStandardList();
            Type standardType = new TypeToken<Map<String, Object>>() {
            }.getType();
            ArrayList standardMaps = new ArrayList<>();
            for (Standard standard : (List<Standard>) standardList) {
                Map standardMap = gson.fromJson(gson.toJson(standard), standardType);
                WindowUtils.removeKeys(standardMap, "updated_at", "deleted", "counter_lastupdate", "standard_group__resolved_key");
                standardMap.put("standard_group_guid", standard.getStandardGroup().getGuid());

                List standardSkillList = standard.getStandardSkillList();
                Type standardSkillType = new TypeToken<Map<String, Object>>() {
                }.getType();
                ArrayList standardSkillMaps = new ArrayList<>();
                for (StandardSkill standardSkill : (List<StandardSkill>) standardSkillList) {
                    Map ssMap = gson.fromJson(gson.toJson(standardSkill), standardSkillType);
                    WindowUtils.removeKeys(ssMap, "updated_at", "deleted", "counter_lastupdate", "skill__resolved_key");
                    ssMap.put("standard_guid", standardSkill.getStandard().getGuid());
                    ssMap.put("skill_guid", standardSkill.getSkill().getGuid());

                    Skill skill = standardSkill.getSkill();
                    if (skill != null) {
                        SkillGroup skillGroup = skill.getSkillGroup();
                        if (skillGroup != null && !skillGroups.contains(skillGroup)) {
                            skillGroups.add(skillGroup);
                        }
                    }
                    standardSkillMaps.add(ssMap);
                }
                standardMap.put("standardSkills", standardSkillMaps);
                standardMaps.add(standardMap);
            }
            sgMap.put("standards", standardMaps);
            standardGroupMaps.add(sgMap);
        }
        return standardGroupMaps;
    }

    /**
     * Parses shared plannings into an insertion-ordered map from each new Planning to its
     * sections, with each section mapped to (activity, column guid) pairs. The input is either an
     * object with a "plannings" list, chosen by a substring test, or a bare list. markImportExtra
     * decides whether unit plannings are kept, and forceImportExtra whether sections are read at
     * all; without it, every planning gets an empty section map. Insertion order matters because
     * savePlannings assigns plannings to events in this order. Nothing is written to the database
     * here.
     */
    public static LinkedHashMap<Planning, Map<PlanningSection, List<Pair>>> parsePlannings(String json, boolean forceImportExtra, boolean markImportExtra) {
        Map<PlanningSection, List<Pair>> sections;

        LinkedHashMap<Planning, Map<PlanningSection, List<Pair>>> plannings;

        AbstractMap.SimpleEntry<PlanningSection, List<Pair>> sectionEntry;

        if (json.contains("plannings")) {
            Type typeMap = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> jsonS = gson.fromJson(json, typeMap);

            plannings = new LinkedHashMap<>();
            List<Map> pLst = (List<Map>) jsonS.get("plannings");

            if (pLst != null && !pLst.isEmpty()) {
                List sApt;
                Planning p;
                Planning p2;

                for (Object u : pLst) {
                    String jsonObj = gson.toJson(u);

                    Map u2 = gson.fromJson(jsonObj, typeMap);
                    // Gson gives is_unit as Double; only 1.0 counts as a unit, so 0.0, 2.0 or a
                    // missing key give 0.
                    int isUnit = u2.get("is_unit") != null && ((Double) u2.get("is_unit")) == 1.0D ? 1 : 0;

                    if (!markImportExtra && isUnit == 1) {
                        continue;
                    }

                    p = gson.fromJson(jsonObj, Planning.class);
                    p2 = new Planning();
                    p2.copyFrom(p);

                    if (isUnit == 1) {
                        // A unit planning gets a new, unsaved PlanningUnit; savePlannings later
                        // sets an inserted unit dated at an event's start.
                        p2.setPlanningUnit(new PlanningUnit());
                    }

                    // A HashMap, so sections lose their file order; savePlannings' position
                    // fallback then follows this map's iteration order.
                    sections = new HashMap<>();

                    if (forceImportExtra) {
                        sApt = new ArrayList<>();
                        if (u2.containsKey("planningSections")) {
                            sApt = (List) u2.get("planningSections");
                        }

                        if (sApt != null && !sApt.isEmpty()) {
                            for (Object a : sApt) {
                                sectionEntry = parsePlanningSection(a);
                                sections.put(sectionEntry.getKey(), sectionEntry.getValue());
                            }
                        }
                    }
                    plannings.put(p2, sections);
                }
            }
        } else {
            Type typeMap = new TypeToken<Map<String, Object>>() {
            }.getType();

            // Same per-planning handling as the object form above, applied to a bare array.
            List pLst = gson.fromJson(json, List.class);
            plannings = new LinkedHashMap<>();

            if (pLst != null && !pLst.isEmpty()) {
                List sApt;
                Planning p;
                Planning p2;

                for (Object u : pLst) {
                    String jsonObj = gson.toJson(u);

                    Map u2 = gson.fromJson(jsonObj, typeMap);
                    int isUnit = u2.get("is_unit") != null && ((Double) u2.get("is_unit")) == 1.0D ? 1 : 0;

                    if (!markImportExtra && isUnit == 1) {
                        continue;
                    }

                    p = gson.fromJson(jsonObj, Planning.class);
                    p2 = new Planning();
                    p2.copyFrom(p);

                    if (isUnit == 1) {
                        p2.setPlanningUnit(new PlanningUnit());
                    }

                    sections = new HashMap<>();

                    if (forceImportExtra) {
                        sApt = new ArrayList<>();
                        if (u2.containsKey("planningSections")) {
                            sApt = (List) u2.get("planningSections");
                        }


                        if (sApt != null && !sApt.isEmpty()) {
                            for (Object a : sApt) {
                                sectionEntry = parsePlanningSection(a);
                                sections.put(sectionEntry.getKey(), sectionEntry.getValue());
                            }
                        }
                    }
                    plannings.put(p2, sections);

                }
            }
        }

        return plannings;
    }

    /**
     * Parses one exported section into a new PlanningSection and its activities. Each activity is
     * read twice from the same JSON: once as a map to pick up column_config_guid, and once as an
     * entity copied into a new PlanningSectionActivity. Each pair holds the activity first and the
     * guid second (null when absent), the order in which saveSectionActivities unpacks them.
     */
    public static AbstractMap.SimpleEntry<PlanningSection, List<Pair>> parsePlanningSection(Object u) {
        List<Pair> activities = new ArrayList<>();

        Pair activityPair;
        Map sa;
        PlanningSectionActivity psa;
        PlanningSectionActivity psa2;
        Type typeMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        String jsonObj = gson.toJson(u);
        Map u2 = gson.fromJson(jsonObj, typeMap);
        PlanningSection ps;
        PlanningSection ps2;
        ps = gson.fromJson(jsonObj, PlanningSection.class);
        ps2 = new PlanningSection();
        ps2.copyFrom(ps);


        List aPsa = new ArrayList<>();
        if (u2.containsKey("planningSectionActivities")) {
            aPsa = (List) u2.get("planningSectionActivities");
        }
        if (aPsa != null && !aPsa.isEmpty()) {
            for (Object s : aPsa) {
                typeMap = new TypeToken<Map<String, Object>>() {
                }.getType();
                jsonObj = gson.toJson(s);
                sa = gson.fromJson(jsonObj, typeMap);
                psa = gson.fromJson(jsonObj, PlanningSectionActivity.class);
                // Read from the raw map, because the guid travels in the pair next to the activity
                // rather than being set on it.
                String configGuid = (String) sa.get("column_config_guid");
                psa2 = new PlanningSectionActivity();
                psa2.copyFrom(psa);
                activityPair = new Pair(psa2, configGuid);
                activities.add(activityPair);

            }
        }

        // The entry carries the section and its pairs together so the caller can put both into its
        // section map.
        return new AbstractMap.SimpleEntry<>(ps2, activities);
    }

}
