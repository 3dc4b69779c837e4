/*
 * Builds one greenDAO data-access object for each entity table over a single SQLiteDatabase, keeps
 * them for the life of the session and hands them out through getters. The constructor works in
 * three passes, in this order. First, it clones each shared DaoConfig from the supplied map and
 * gives the clone an identity scope of the requested type. Second, it builds each DAO on its
 * clone, with this session as owner. Third, it registers each DAO under its entity class so the
 * inherited generic session methods can find it. The cloned configs are the state that the DAOs
 * and clear() share: clear() empties the identity scope of every clone. SyncSequence and
 * getSyncSequence expose a sync counter, reached through the column value DAO, as a sequence of
 * values.
 */
package com.melsavik.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends AbstractDaoSession, so the inherited generic calls work on any registered entity class.
 * Each session builds its own scoped configs, so the same row loaded through two different
 * sessions comes back as two distinct objects, while repeated loads within one session can share a
 * cached one.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map. Each holds the table mapping
     * of one DAO plus an identity scope that only this session uses. All of them are final and set
     * once in the constructor. clear() reaches the caches only through these fields, so a DAO
     * whose config is not listed here would keep its cache across clear().
     */
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig settingsDaoConfig;
    private final DaoConfig holidayDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig markTypeDaoConfig;
    private final DaoConfig markTypeValueDaoConfig;
    private final DaoConfig rubricDaoConfig;
    private final DaoConfig rubricColumnDaoConfig;
    private final DaoConfig rubricRowDaoConfig;
    private final DaoConfig rubricValueDaoConfig;
    private final DaoConfig conditionalValueDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupLessonsDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig studentGroupDaoConfig;
    private final DaoConfig tabDaoConfig;
    private final DaoConfig columnConfigDaoConfig;
    private final DaoConfig columnValueDaoConfig;
    private final DaoConfig rubricMarkDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig colorRangeDaoConfig;
    private final DaoConfig valueRangeDaoConfig;
    private final DaoConfig fileDaoConfig;
    private final DaoConfig fileRelationDaoConfig;
    private final DaoConfig seatingPlanDaoConfig;
    private final DaoConfig seatDaoConfig;
    private final DaoConfig labelDaoConfig;
    private final DaoConfig syncStatusDaoConfig;
    private final DaoConfig syncCounterDaoConfig;
    private final DaoConfig planningUnitDaoConfig;
    private final DaoConfig planningDaoConfig;
    private final DaoConfig planningSectionDaoConfig;
    private final DaoConfig columnValueExtDaoConfig;
    private final DaoConfig skillGroupDaoConfig;
    private final DaoConfig skillDaoConfig;
    private final DaoConfig standardGroupDaoConfig;
    private final DaoConfig standardDaoConfig;
    private final DaoConfig standardSkillDaoConfig;
    private final DaoConfig groupSkillDaoConfig;
    private final DaoConfig columnConfigSkillDaoConfig;
    private final DaoConfig rubricRowSkillDaoConfig;
    private final DaoConfig groupStandardDaoConfig;
    private final DaoConfig columnConfigStandardDaoConfig;
    private final DaoConfig rubricRowStandardDaoConfig;
    private final DaoConfig planningSectionActivityDaoConfig;
    private final DaoConfig pendingEdvoiceNotificationDaoConfig;
    private final DaoConfig workGroupDaoConfig;
    private final DaoConfig workGroupStudentGroupDaoConfig;
    private final DaoConfig groupExternalDaoConfig;
    private final DaoConfig columnConfigExternalDaoConfig;
    private final DaoConfig studentGroupExternalDaoConfig;
    private final DaoConfig schoolCustomFieldDaoConfig;
    private final DaoConfig studentGroupSchoolCustomFieldDaoConfig;

    /**
     * One DAO per entity, each built on the matching config above. Each is created once in the
     * constructor, and its getter returns that same instance for the whole life of the session.
     */
    private final SchoolDao schoolDao;
    private final UserDao userDao;
    private final SettingsDao settingsDao;
    private final HolidayDao holidayDao;
    private final FolderDao folderDao;
    private final MarkTypeDao markTypeDao;
    private final MarkTypeValueDao markTypeValueDao;
    private final RubricDao rubricDao;
    private final RubricColumnDao rubricColumnDao;
    private final RubricRowDao rubricRowDao;
    private final RubricValueDao rubricValueDao;
    private final ConditionalValueDao conditionalValueDao;
    private final GroupDao groupDao;
    private final GroupLessonsDao groupLessonsDao;
    private final StudentDao studentDao;
    private final StudentGroupDao studentGroupDao;
    private final TabDao tabDao;
    private final ColumnConfigDao columnConfigDao;
    private final ColumnValueDao columnValueDao;
    private final RubricMarkDao rubricMarkDao;
    private final EventDao eventDao;
    private final NoteDao noteDao;
    private final ColorRangeDao colorRangeDao;
    private final ValueRangeDao valueRangeDao;
    private final FileDao fileDao;
    private final FileRelationDao fileRelationDao;
    private final SeatingPlanDao seatingPlanDao;
    private final SeatDao seatDao;
    private final LabelDao labelDao;
    private final SyncStatusDao syncStatusDao;
    private final SyncCounterDao syncCounterDao;
    private final PlanningUnitDao planningUnitDao;
    private final PlanningDao planningDao;
    private final PlanningSectionDao planningSectionDao;
    private final ColumnValueExtDao columnValueExtDao;
    private final SkillGroupDao skillGroupDao;
    private final SkillDao skillDao;
    private final StandardGroupDao standardGroupDao;
    private final StandardDao standardDao;
    private final StandardSkillDao standardSkillDao;
    private final GroupSkillDao groupSkillDao;
    private final ColumnConfigSkillDao columnConfigSkillDao;
    private final RubricRowSkillDao rubricRowSkillDao;
    private final GroupStandardDao groupStandardDao;
    private final ColumnConfigStandardDao columnConfigStandardDao;
    private final RubricRowStandardDao rubricRowStandardDao;
    private final PlanningSectionActivityDao planningSectionActivityDao;
    private final PendingEdvoiceNotificationDao pendingEdvoiceNotificationDao;
    private final WorkGroupDao workGroupDao;
    private final WorkGroupStudentGroupDao workGroupStudentGroupDao;
    private final GroupExternalDao groupExternalDao;
    private final ColumnConfigExternalDao columnConfigExternalDao;
    private final StudentGroupExternalDao studentGroupExternalDao;
    private final SchoolCustomFieldDao schoolCustomFieldDao;
    private final StudentGroupSchoolCustomFieldDao studentGroupSchoolCustomFieldDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class looked up below. A missing
     * key makes get() return null, so the clone() call throws NullPointerException and no session
     * is built. The map's own configs never receive a scope here; only their clones do, so one map
     * can seed any number of sessions. The type argument decides what kind of cache every config
     * gets; for example, IdentityScopeType.Session gives each table a cache keyed by primary key.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super(db) keeps the database for the session's own work, such as the inherited
        // transaction helpers. The DAOs themselves use the database held in the configs they are
        // given.
        super(db);

        // Clone before scoping. Calling initIdentityScope on the map's config itself would attach
        // one cache to the shared original, and every session made from that map would then hand
        // out the same cached objects and clear each other's caches.
        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        // The scope must exist before the DAO is built further down, because a greenDAO DAO takes
        // its cache from the config passed to its constructor. A scope set after that point would
        // not be seen by the DAO.
        schoolDaoConfig.initIdentityScope(type);

        // Every following pair repeats the same clone-then-scope step for one more table. A new
        // entity needs all five matching pieces: a config field with this pair, a DAO field and
        // construction, a registration and a line in clear(). Without them, its DAO misses the
        // session cache, the generic lookup or the reset.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        settingsDaoConfig = daoConfigMap.get(SettingsDao.class).clone();
        settingsDaoConfig.initIdentityScope(type);

        holidayDaoConfig = daoConfigMap.get(HolidayDao.class).clone();
        holidayDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        markTypeDaoConfig = daoConfigMap.get(MarkTypeDao.class).clone();
        markTypeDaoConfig.initIdentityScope(type);

        markTypeValueDaoConfig = daoConfigMap.get(MarkTypeValueDao.class).clone();
        markTypeValueDaoConfig.initIdentityScope(type);

        rubricDaoConfig = daoConfigMap.get(RubricDao.class).clone();
        rubricDaoConfig.initIdentityScope(type);

        rubricColumnDaoConfig = daoConfigMap.get(RubricColumnDao.class).clone();
        rubricColumnDaoConfig.initIdentityScope(type);

        rubricRowDaoConfig = daoConfigMap.get(RubricRowDao.class).clone();
        rubricRowDaoConfig.initIdentityScope(type);

        rubricValueDaoConfig = daoConfigMap.get(RubricValueDao.class).clone();
        rubricValueDaoConfig.initIdentityScope(type);

        conditionalValueDaoConfig = daoConfigMap.get(ConditionalValueDao.class).clone();
        conditionalValueDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupLessonsDaoConfig = daoConfigMap.get(GroupLessonsDao.class).clone();
        groupLessonsDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        studentGroupDaoConfig = daoConfigMap.get(StudentGroupDao.class).clone();
        studentGroupDaoConfig.initIdentityScope(type);

        tabDaoConfig = daoConfigMap.get(TabDao.class).clone();
        tabDaoConfig.initIdentityScope(type);

        columnConfigDaoConfig = daoConfigMap.get(ColumnConfigDao.class).clone();
        columnConfigDaoConfig.initIdentityScope(type);

        columnValueDaoConfig = daoConfigMap.get(ColumnValueDao.class).clone();
        columnValueDaoConfig.initIdentityScope(type);

        rubricMarkDaoConfig = daoConfigMap.get(RubricMarkDao.class).clone();
        rubricMarkDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        colorRangeDaoConfig = daoConfigMap.get(ColorRangeDao.class).clone();
        colorRangeDaoConfig.initIdentityScope(type);

        valueRangeDaoConfig = daoConfigMap.get(ValueRangeDao.class).clone();
        valueRangeDaoConfig.initIdentityScope(type);

        fileDaoConfig = daoConfigMap.get(FileDao.class).clone();
        fileDaoConfig.initIdentityScope(type);

        fileRelationDaoConfig = daoConfigMap.get(FileRelationDao.class).clone();
        fileRelationDaoConfig.initIdentityScope(type);

        seatingPlanDaoConfig = daoConfigMap.get(SeatingPlanDao.class).clone();
        seatingPlanDaoConfig.initIdentityScope(type);

        seatDaoConfig = daoConfigMap.get(SeatDao.class).clone();
        seatDaoConfig.initIdentityScope(type);

        labelDaoConfig = daoConfigMap.get(LabelDao.class).clone();
        labelDaoConfig.initIdentityScope(type);

        syncStatusDaoConfig = daoConfigMap.get(SyncStatusDao.class).clone();
        syncStatusDaoConfig.initIdentityScope(type);

        syncCounterDaoConfig = daoConfigMap.get(SyncCounterDao.class).clone();
        syncCounterDaoConfig.initIdentityScope(type);

        planningUnitDaoConfig = daoConfigMap.get(PlanningUnitDao.class).clone();
        planningUnitDaoConfig.initIdentityScope(type);

        planningDaoConfig = daoConfigMap.get(PlanningDao.class).clone();
        planningDaoConfig.initIdentityScope(type);

        planningSectionDaoConfig = daoConfigMap.get(PlanningSectionDao.class).clone();
        planningSectionDaoConfig.initIdentityScope(type);

        columnValueExtDaoConfig = daoConfigMap.get(ColumnValueExtDao.class).clone();
        columnValueExtDaoConfig.initIdentityScope(type);

        skillGroupDaoConfig = daoConfigMap.get(SkillGroupDao.class).clone();
        skillGroupDaoConfig.initIdentityScope(type);

        skillDaoConfig = daoConfigMap.get(SkillDao.class).clone();
        skillDaoConfig.initIdentityScope(type);

        standardGroupDaoConfig = daoConfigMap.get(StandardGroupDao.class).clone();
        standardGroupDaoConfig.initIdentityScope(type);

        standardDaoConfig = daoConfigMap.get(StandardDao.class).clone();
        standardDaoConfig.initIdentityScope(type);

        standardSkillDaoConfig = daoConfigMap.get(StandardSkillDao.class).clone();
        standardSkillDaoConfig.initIdentityScope(type);

        groupSkillDaoConfig = daoConfigMap.get(GroupSkillDao.class).clone();
        groupSkillDaoConfig.initIdentityScope(type);

        columnConfigSkillDaoConfig = daoConfigMap.get(ColumnConfigSkillDao.class).clone();
        columnConfigSkillDaoConfig.initIdentityScope(type);

        rubricRowSkillDaoConfig = daoConfigMap.get(RubricRowSkillDao.class).clone();
        rubricRowSkillDaoConfig.initIdentityScope(type);

        groupStandardDaoConfig = daoConfigMap.get(GroupStandardDao.class).clone();
        groupStandardDaoConfig.initIdentityScope(type);

        columnConfigStandardDaoConfig = daoConfigMap.get(ColumnConfigStandardDao.class).clone();
        columnConfigStandardDaoConfig.initIdentityScope(type);

        rubricRowStandardDaoConfig = daoConfigMap.get(RubricRowStandardDao.class).clone();
        rubricRowStandardDaoConfig.initIdentityScope(type);

        planningSectionActivityDaoConfig = daoConfigMap.get(PlanningSectionActivityDao.class).clone();
        planningSectionActivityDaoConfig.initIdentityScope(type);

        pendingEdvoiceNotificationDaoConfig = daoConfigMap.get(PendingEdvoiceNotificationDao.class).clone();
        pendingEdvoiceNotificationDaoConfig.initIdentityScope(type);

        workGroupDaoConfig = daoConfigMap.get(WorkGroupDao.class).clone();
        workGroupDaoConfig.initIdentityScope(type);

        workGroupStudentGroupDaoConfig = daoConfigMap.get(WorkGroupStudentGroupDao.class).clone();
        workGroupStudentGroupDaoConfig.initIdentityScope(type);

        groupExternalDaoConfig = daoConfigMap.get(GroupExternalDao.class).clone();
        groupExternalDaoConfig.initIdentityScope(type);

        columnConfigExternalDaoConfig = daoConfigMap.get(ColumnConfigExternalDao.class).clone();
        columnConfigExternalDaoConfig.initIdentityScope(type);

        studentGroupExternalDaoConfig = daoConfigMap.get(StudentGroupExternalDao.class).clone();
        studentGroupExternalDaoConfig.initIdentityScope(type);

        schoolCustomFieldDaoConfig = daoConfigMap.get(SchoolCustomFieldDao.class).clone();
        schoolCustomFieldDaoConfig.initIdentityScope(type);

        studentGroupSchoolCustomFieldDaoConfig = daoConfigMap.get(StudentGroupSchoolCustomFieldDao.class).clone();
        studentGroupSchoolCustomFieldDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been scoped. Each receives this session
        // so it can reach the other DAOs, for example to resolve related entities. While these
        // constructors run, the fields of DAOs later in this list are still null, so a getter
        // called from a DAO constructor can return null.
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        settingsDao = new SettingsDao(settingsDaoConfig, this);
        holidayDao = new HolidayDao(holidayDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        markTypeDao = new MarkTypeDao(markTypeDaoConfig, this);
        markTypeValueDao = new MarkTypeValueDao(markTypeValueDaoConfig, this);
        rubricDao = new RubricDao(rubricDaoConfig, this);
        rubricColumnDao = new RubricColumnDao(rubricColumnDaoConfig, this);
        rubricRowDao = new RubricRowDao(rubricRowDaoConfig, this);
        rubricValueDao = new RubricValueDao(rubricValueDaoConfig, this);
        conditionalValueDao = new ConditionalValueDao(conditionalValueDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        groupLessonsDao = new GroupLessonsDao(groupLessonsDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        studentGroupDao = new StudentGroupDao(studentGroupDaoConfig, this);
        tabDao = new TabDao(tabDaoConfig, this);
        columnConfigDao = new ColumnConfigDao(columnConfigDaoConfig, this);
        // columnValueDao is also the DAO that getSyncSequence wraps, so the sync values come from
        // this object once the session is built.
        columnValueDao = new ColumnValueDao(columnValueDaoConfig, this);
        rubricMarkDao = new RubricMarkDao(rubricMarkDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        colorRangeDao = new ColorRangeDao(colorRangeDaoConfig, this);
        valueRangeDao = new ValueRangeDao(valueRangeDaoConfig, this);
        fileDao = new FileDao(fileDaoConfig, this);
        fileRelationDao = new FileRelationDao(fileRelationDaoConfig, this);
        seatingPlanDao = new SeatingPlanDao(seatingPlanDaoConfig, this);
        seatDao = new SeatDao(seatDaoConfig, this);
        labelDao = new LabelDao(labelDaoConfig, this);
        syncStatusDao = new SyncStatusDao(syncStatusDaoConfig, this);
        syncCounterDao = new SyncCounterDao(syncCounterDaoConfig, this);
        planningUnitDao = new PlanningUnitDao(planningUnitDaoConfig, this);
        planningDao = new PlanningDao(planningDaoConfig, this);
        planningSectionDao = new PlanningSectionDao(planningSectionDaoConfig, this);
        columnValueExtDao = new ColumnValueExtDao(columnValueExtDaoConfig, this);
        skillGroupDao = new SkillGroupDao(skillGroupDaoConfig, this);
        skillDao = new SkillDao(skillDaoConfig, this);
        standardGroupDao = new StandardGroupDao(standardGroupDaoConfig, this);
        standardDao = new StandardDao(standardDaoConfig, this);
        standardSkillDao = new StandardSkillDao(standardSkillDaoConfig, this);
        groupSkillDao = new GroupSkillDao(groupSkillDaoConfig, this);
        columnConfigSkillDao = new ColumnConfigSkillDao(columnConfigSkillDaoConfig, this);
        rubricRowSkillDao = new RubricRowSkillDao(rubricRowSkillDaoConfig, this);
        groupStandardDao = new GroupStandardDao(groupStandardDaoConfig, this);
        columnConfigStandardDao = new ColumnConfigStandardDao(columnConfigStandardDaoConfig, this);
        rubricRowStandardDao = new RubricRowStandardDao(rubricRowStandardDaoConfig, this);
        planningSectionActivityDao = new PlanningSectionActivityDao(planningSectionActivityDaoConfig, this);
        pendingEdvoiceNotificationDao = new PendingEdvoiceNotificationDao(pendingEdvoiceNotificationDaoConfig, this);
        workGroupDao = new WorkGroupDao(workGroupDaoConfig, this);
        workGroupStudentGroupDao = new WorkGroupStudentGroupDao(workGroupStudentGroupDaoConfig, this);
        groupExternalDao = new GroupExternalDao(groupExternalDaoConfig, this);
        columnConfigExternalDao = new ColumnConfigExternalDao(columnConfigExternalDaoConfig, this);
        studentGroupExternalDao = new StudentGroupExternalDao(studentGroupExternalDaoConfig, this);
        schoolCustomFieldDao = new SchoolCustomFieldDao(schoolCustomFieldDaoConfig, this);
        studentGroupSchoolCustomFieldDao = new StudentGroupSchoolCustomFieldDao(studentGroupSchoolCustomFieldDaoConfig, this);

        // Registration maps each entity class to its DAO for inherited calls such as
        // insert(entity) or load(Class, key). An entity class left out here makes those generic
        // calls throw, even though its own DAO still works through its getter. All DAOs exist by
        // now, so no null is ever registered.
        registerDao(School.class, schoolDao);
        registerDao(User.class, userDao);
        registerDao(Settings.class, settingsDao);
        registerDao(Holiday.class, holidayDao);
        registerDao(Folder.class, folderDao);
        registerDao(MarkType.class, markTypeDao);
        registerDao(MarkTypeValue.class, markTypeValueDao);
        registerDao(Rubric.class, rubricDao);
        registerDao(RubricColumn.class, rubricColumnDao);
        registerDao(RubricRow.class, rubricRowDao);
        registerDao(RubricValue.class, rubricValueDao);
        registerDao(ConditionalValue.class, conditionalValueDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupLessons.class, groupLessonsDao);
        registerDao(Student.class, studentDao);
        registerDao(StudentGroup.class, studentGroupDao);
        registerDao(Tab.class, tabDao);
        registerDao(ColumnConfig.class, columnConfigDao);
        registerDao(ColumnValue.class, columnValueDao);
        registerDao(RubricMark.class, rubricMarkDao);
        registerDao(Event.class, eventDao);
        registerDao(Note.class, noteDao);
        registerDao(ColorRange.class, colorRangeDao);
        registerDao(ValueRange.class, valueRangeDao);
        // File.class resolves to the File entity in this package, because java.io.File is not
        // imported. Adding that import would shadow the entity, and this line would then fail to
        // compile or register the wrong class.
        registerDao(File.class, fileDao);
        registerDao(FileRelation.class, fileRelationDao);
        registerDao(SeatingPlan.class, seatingPlanDao);
        registerDao(Seat.class, seatDao);
        registerDao(Label.class, labelDao);
        registerDao(SyncStatus.class, syncStatusDao);
        registerDao(SyncCounter.class, syncCounterDao);
        registerDao(PlanningUnit.class, planningUnitDao);
        registerDao(Planning.class, planningDao);
        registerDao(PlanningSection.class, planningSectionDao);
        registerDao(ColumnValueExt.class, columnValueExtDao);
        registerDao(SkillGroup.class, skillGroupDao);
        registerDao(Skill.class, skillDao);
        registerDao(StandardGroup.class, standardGroupDao);
        registerDao(Standard.class, standardDao);
        registerDao(StandardSkill.class, standardSkillDao);
        registerDao(GroupSkill.class, groupSkillDao);
        registerDao(ColumnConfigSkill.class, columnConfigSkillDao);
        registerDao(RubricRowSkill.class, rubricRowSkillDao);
        registerDao(GroupStandard.class, groupStandardDao);
        registerDao(ColumnConfigStandard.class, columnConfigStandardDao);
        registerDao(RubricRowStandard.class, rubricRowStandardDao);
        registerDao(PlanningSectionActivity.class, planningSectionActivityDao);
        registerDao(PendingEdvoiceNotification.class, pendingEdvoiceNotificationDao);
        registerDao(WorkGroup.class, workGroupDao);
        registerDao(WorkGroupStudentGroup.class, workGroupStudentGroupDao);
        registerDao(GroupExternal.class, groupExternalDao);
        registerDao(ColumnConfigExternal.class, columnConfigExternalDao);
        registerDao(StudentGroupExternal.class, studentGroupExternalDao);
        registerDao(SchoolCustomField.class, schoolCustomFieldDao);
        registerDao(StudentGroupSchoolCustomField.class, studentGroupSchoolCustomFieldDao);
    }
    
    /**
     * Drops every cached entity from each of this session's identity scopes without touching the
     * database. Objects loaded before the call stay usable but are no longer tracked, so a later
     * load of the same key builds a fresh instance from the row. This matters after rows were
     * changed outside these DAOs, for example by raw SQL, because cached objects would otherwise
     * still show the old values.
     */
    public final void clear() {
        // The order of these lines does not matter: each scope belongs to one table, and clearing
        // it affects no other.
        schoolDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        settingsDaoConfig.getIdentityScope().clear();
        holidayDaoConfig.getIdentityScope().clear();
        folderDaoConfig.getIdentityScope().clear();
        markTypeDaoConfig.getIdentityScope().clear();
        markTypeValueDaoConfig.getIdentityScope().clear();
        rubricDaoConfig.getIdentityScope().clear();
        rubricColumnDaoConfig.getIdentityScope().clear();
        rubricRowDaoConfig.getIdentityScope().clear();
        rubricValueDaoConfig.getIdentityScope().clear();
        conditionalValueDaoConfig.getIdentityScope().clear();
        groupDaoConfig.getIdentityScope().clear();
        groupLessonsDaoConfig.getIdentityScope().clear();
        studentDaoConfig.getIdentityScope().clear();
        studentGroupDaoConfig.getIdentityScope().clear();
        tabDaoConfig.getIdentityScope().clear();
        columnConfigDaoConfig.getIdentityScope().clear();
        columnValueDaoConfig.getIdentityScope().clear();
        rubricMarkDaoConfig.getIdentityScope().clear();
        eventDaoConfig.getIdentityScope().clear();
        noteDaoConfig.getIdentityScope().clear();
        colorRangeDaoConfig.getIdentityScope().clear();
        valueRangeDaoConfig.getIdentityScope().clear();
        fileDaoConfig.getIdentityScope().clear();
        fileRelationDaoConfig.getIdentityScope().clear();
        seatingPlanDaoConfig.getIdentityScope().clear();
        seatDaoConfig.getIdentityScope().clear();
        labelDaoConfig.getIdentityScope().clear();
        syncStatusDaoConfig.getIdentityScope().clear();
        syncCounterDaoConfig.getIdentityScope().clear();
        planningUnitDaoConfig.getIdentityScope().clear();
        planningDaoConfig.getIdentityScope().clear();
        planningSectionDaoConfig.getIdentityScope().clear();
        columnValueExtDaoConfig.getIdentityScope().clear();
        skillGroupDaoConfig.getIdentityScope().clear();
        skillDaoConfig.getIdentityScope().clear();
        standardGroupDaoConfig.getIdentityScope().clear();
        standardDaoConfig.getIdentityScope().clear();
        standardSkillDaoConfig.getIdentityScope().clear();
        groupSkillDaoConfig.getIdentityScope().clear();
        columnConfigSkillDaoConfig.getIdentityScope().clear();
        rubricRowSkillDaoConfig.getIdentityScope().clear();
        groupStandardDaoConfig.getIdentityScope().clear();
        columnConfigStandardDaoConfig.getIdentityScope().clear();
        rubricRowStandardDaoConfig.getIdentityScope().clear();
        planningSectionActivityDaoConfig.getIdentityScope().clear();
        pendingEdvoiceNotificationDaoConfig.getIdentityScope().clear();
        workGroupDaoConfig.getIdentityScope().clear();
        workGroupStudentGroupDaoConfig.getIdentityScope().clear();
        groupExternalDaoConfig.getIdentityScope().clear();
        columnConfigExternalDaoConfig.getIdentityScope().clear();
        studentGroupExternalDaoConfig.getIdentityScope().clear();
        schoolCustomFieldDaoConfig.getIdentityScope().clear();
        studentGroupSchoolCustomFieldDaoConfig.getIdentityScope().clear();
    }

    /**
     * The DAOs extend AbstractDao<Object, Object>, so each is registered for its entity class
     * through this overload.
     */
    @SuppressWarnings("unchecked")
    protected final void registerDao(Class<?> entityClass, AdditioBaseDao dao) {
        // The unchecked cast changes only the static type. At run time the class object passes
        // through unchanged, so the session's map stores the real entity class, for example
        // School.class against schoolDao, and a lookup by that class finds this DAO.
        super.registerDao((Class<Object>) entityClass, dao);
    }

    /**
     * Plain accessors over the final fields. Every call returns the instance built in the
     * constructor, which is never null once construction has finished.
     */
    public final SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public final UserDao getUserDao() {
        return userDao;
    }

    public final SettingsDao getSettingsDao() {
        return settingsDao;
    }

    public final HolidayDao getHolidayDao() {
        return holidayDao;
    }

    public final FolderDao getFolderDao() {
        return folderDao;
    }

    public final MarkTypeDao getMarkTypeDao() {
        return markTypeDao;
    }

    public final MarkTypeValueDao getMarkTypeValueDao() {
        return markTypeValueDao;
    }

    public final RubricDao getRubricDao() {
        return rubricDao;
    }

    public final RubricColumnDao getRubricColumnDao() {
        return rubricColumnDao;
    }

    public final RubricRowDao getRubricRowDao() {
        return rubricRowDao;
    }

    public final RubricValueDao getRubricValueDao() {
        return rubricValueDao;
    }

    public final ConditionalValueDao getConditionalValueDao() {
        return conditionalValueDao;
    }

    public final GroupDao getGroupDao() {
        return groupDao;
    }

    public final GroupLessonsDao getGroupLessonsDao() {
        return groupLessonsDao;
    }

    public final StudentDao getStudentDao() {
        return studentDao;
    }

    public final StudentGroupDao getStudentGroupDao() {
        return studentGroupDao;
    }

    public final TabDao getTabDao() {
        return tabDao;
    }

    public final ColumnConfigDao getColumnConfigDao() {
        return columnConfigDao;
    }

    /**
     * getSyncSequence wraps this same instance, so code holding this DAO and code using a
     * SyncSequence act on one DAO object.
     */
    public final ColumnValueDao getColumnValueDao() {
        return columnValueDao;
    }

    public final RubricMarkDao getRubricMarkDao() {
        return rubricMarkDao;
    }

    public final EventDao getEventDao() {
        return eventDao;
    }

    public final NoteDao getNoteDao() {
        return noteDao;
    }

    public final ColorRangeDao getColorRangeDao() {
        return colorRangeDao;
    }

    public final ValueRangeDao getValueRangeDao() {
        return valueRangeDao;
    }

    public final FileDao getFileDao() {
        return fileDao;
    }

    public final FileRelationDao getFileRelationDao() {
        return fileRelationDao;
    }

    public final SeatingPlanDao getSeatingPlanDao() {
        return seatingPlanDao;
    }

    public final SeatDao getSeatDao() {
        return seatDao;
    }

    public final LabelDao getLabelDao() {
        return labelDao;
    }

    public final SyncStatusDao getSyncStatusDao() {
        return syncStatusDao;
    }

    public final SyncCounterDao getSyncCounterDao() {
        return syncCounterDao;
    }

    public final PlanningUnitDao getPlanningUnitDao() {
        return planningUnitDao;
    }

    public final PlanningDao getPlanningDao() {
        return planningDao;
    }

    public final PlanningSectionDao getPlanningSectionDao() {
        return planningSectionDao;
    }

    public final ColumnValueExtDao getColumnValueExtDao() {
        return columnValueExtDao;
    }

    public final SkillGroupDao getSkillGroupDao() {
        return skillGroupDao;
    }

    public final SkillDao getSkillDao() {
        return skillDao;
    }

    public final StandardGroupDao getStandardGroupDao() {
        return standardGroupDao;
    }

    public final StandardDao getStandardDao() {
        return standardDao;
    }

    public final StandardSkillDao getStandardSkillDao() {
        return standardSkillDao;
    }

    public final GroupSkillDao getGroupSkillDao() {
        return groupSkillDao;
    }

    public final ColumnConfigSkillDao getColumnConfigSkillDao() {
        return columnConfigSkillDao;
    }

    public final RubricRowSkillDao getRubricRowSkillDao() {
        return rubricRowSkillDao;
    }

    public final GroupStandardDao getGroupStandardDao() {
        return groupStandardDao;
    }

    public final ColumnConfigStandardDao getColumnConfigStandardDao() {
        return columnConfigStandardDao;
    }

    public final RubricRowStandardDao getRubricRowStandardDao() {
        return rubricRowStandardDao;
    }

    public final PlanningSectionActivityDao getPlanningSectionActivityDao() {
        return planningSectionActivityDao;
    }

    public final PendingEdvoiceNotificationDao getPendingEdvoiceNotificationDao() {
        return pendingEdvoiceNotificationDao;
    }

    public final WorkGroupDao getWorkGroupDao() {
        return workGroupDao;
    }

    public final WorkGroupStudentGroupDao getWorkGroupStudentGroupDao() {
        return workGroupStudentGroupDao;
    }

    public final GroupExternalDao getGroupExternalDao() {
        return groupExternalDao;
    }

    public final ColumnConfigExternalDao getColumnConfigExternalDao() {
        return columnConfigExternalDao;
    }

    public final StudentGroupExternalDao getStudentGroupExternalDao() {
        return studentGroupExternalDao;
    }

    public final SchoolCustomFieldDao getSchoolCustomFieldDao() {
        return schoolCustomFieldDao;
    }

    public final StudentGroupSchoolCustomFieldDao getStudentGroupSchoolCustomFieldDao() {
        return studentGroupSchoolCustomFieldDao;
    }


    /** The data sync counter as a sequence: nextValue() advances it as a local change's write does. */
    public static final class SyncSequence {
        /**
         * The DAO whose getAndIncrementSyncCounter supplies the values. The wrapper keeps no
         * counter of its own, so any number of SyncSequence objects over the same DAO call the
         * same method on the same object.
         */
        private final AdditioBaseDao dao;

        /**
         * Package-private, so code outside com.melsavik.model gets an instance only through
         * getSyncSequence.
         */
        SyncSequence(AdditioBaseDao dao) {
            this.dao = dao;
        }

        /**
         * Every call asks the DAO for a value and moves the counter on, so calling nextValue()
         * only to look at the current value uses one up. The null argument goes straight to the
         * DAO method, and the boxed Integer comes back exactly as the DAO returns it.
         */
        public Integer nextValue() {
            return dao.getAndIncrementSyncCounter(null);
        }
    }

    /**
     * Builds a new wrapper on every call, always over the column value DAO. Because the wrapper
     * holds no state, callers can keep one or ask for another without changing which values come
     * next.
     */
    public SyncSequence getSyncSequence() {
        return new SyncSequence(getColumnValueDao());
    }
}
